/*
 * Shop.load reads the data file line by line before any request is served, so a goods line must
 * come after its merchant and area lines and an account line after its goods, while goods
 * categories are checked only once the whole file is read. Cart, address, order and feedback ids
 * come from counters shared by all members, and the owner maps let an id be resolved without
 * knowing its member.
 */
package livepay.stubserver;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The shop behind the stand-in server: the catalogue read from the data file (categories, areas,
 * merchants, goods, postpaid accounts) and the state kept in memory per member (cart, orders,
 * consignee addresses, points, feedback). Each public method serves one endpoint: it takes the
 * request parameters and returns the reply's payload built from Maps, Lists and Strings, or
 * throws Fail with the error code and message. All methods are synchronized on the shop.
 */
final class Shop {

    /** A failed request: errorCode (never "200") and errorMsg. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    // ---- field lists of the app's reply models (cn.welmenix.livepay.transmission.model)
    /** SearchTransmissionEntity...GoodDetailDataItem and GoodsDetailsEntity. */
    private static final String GOODS = "adultDt areaId businessType cakes company_name defPicture defPicture1"
            + " defPicture2 descpicAddr1 descpicAddr2 discountFlg enableFlg gdLimit gdLogo gdType gdinventory"
            + " goodsBillType goodsDesc goodsId goodsNum goodsTitle goodsTypeId loanType martPrice meaUnit memPrice"
            + " member_name merchantsId overdueDt payMethod payType paymentMode paymentRate picAddr releaseDt"
            + " reviewerId standby05 salService status updateDt xl_type";
    /** SearchGoodsTransimissionEntity.GoodDetailItem, "name=source" where the name differs. */
    private static final String SEARCH_ITEM = "areaId auditDt=adultDt businessType defPicture defPicture1"
            + " defPicture2 detals1=descpicAddr1 detals2=descpicAddr2 discountFig=discountFlg enableFlg"
            + " gdInventory=gdinventory gdLimit gdLogo gdType goodsBillType goodsDesc goodsId goodsNum goodsTitle"
            + " goodsTypeId loanType martPrice meaUnit memPrice merchantsId overdueDt payMentrate=paymentRate"
            + " payMethod payType paymentMode releaseDt reviewerId standby05 salService status updateDt"
            + " xlType=xl_type";
    private static final String CATEGORY = "categoryId categoryName childNames pId status";
    private static final String CART = "addDt buyId buyNum cartId goodsDesc goodsId goodsPicUrl goodsTitle"
            + " payMoney payState picAddr salId userSerialNum";
    private static final String ADDRESS = "areaName cityId cityName contryId countryName detailAddress id"
            + " isDefault memberId mobile num postNumber provinceId receiveName streetId streetName tel";
    private static final String ORDER = "BUY_GOODSDT BUY_MEMID BUY_PAYDT COMPANY_NAME CONSIGNEE CON_ADDR"
            + " CON_PHONE CON_POST_CD GD_PRICE GD_TITLE GOODS_ID LOG_AMT MEMBER_ID ORDER_ID PIC_ADDR SAL_DELIVERYDT"
            + " TOSAL_MES TRAD_AMT TRAD_ENDDT TRAD_NUM TRAD_OPENDT TRAD_STATUS company_name con_area con_city"
            + " con_provinces payment_method sal_memId ship_method";
    private static final String LOGIN = "branchCode branchId busLicenseId busLicvaldt businessScope businessType"
            + " bussinessModel certCode certType cityId clickRate companyName companyPhone companyType"
            + " complaintsNum contactAdd contryId currencyUnit emaile fax homePage introduCtion loginDate loginIp"
            + " loginNum memberId memberName memberPwd memberTypeCd mobilePhone perCertCode perCertType pictureId"
            + " postCd provinceId realName regCapital regCity regDate regPerson regYear reportNum servicrMaile"
            + " sex standbyO1 telNum urlAdd userSerialNum";

    static final String UNPAID = "待付款";
    static final String PAID = "待发货";
    static final String CANCELLED = "已取消";

    // ---- catalogue
    private final Map<String, String[]> categories = new LinkedHashMap<>(); // id -> {name, parent, flag}
    private final Map<String, String[]> areas = new LinkedHashMap<>();      // id -> {name, sup}
    private final Map<String, String> merchants = new LinkedHashMap<>();    // id -> company name
    private final Map<String, Map<String, String>> goods = new LinkedHashMap<>(); // id -> GOODS fields
    private final Set<String> recommended = new LinkedHashSet<>();
    private final Map<String, String[]> accounts = new HashMap<>();         // goodsId|num -> fields

    // ---- state
    private static final class Member {
        final String id;
        final String password;
        final String regDate;
        int logins;
        String lastLogin;
        BigDecimal points = BigDecimal.ZERO;
        final Map<String, Map<String, String>> cart = new LinkedHashMap<>();
        final Map<String, Map<String, String>> addresses = new LinkedHashMap<>();
        final Map<String, Order> orders = new LinkedHashMap<>();
        final List<String[]> feedback = new ArrayList<>();

        Member(String id, String password, String now) {
            this.id = id;
            this.password = password;
            this.regDate = now;
        }
    }

    private static final class Order {
        final Map<String, String> fields;
        final String tn;

        Order(Map<String, String> fields, String tn) {
            this.fields = fields;
            this.tn = tn;
        }
    }

    private final Map<String, Member> members = new HashMap<>();
    private final Map<String, Member> cartOwner = new HashMap<>();
    private final Map<String, Member> addressOwner = new HashMap<>();
    private final Map<String, Member> orderOwner = new HashMap<>();
    private int cartSeq = 1000, addressSeq = 500, orderSeq, feedbackSeq;

    // ================================================================ loading

    static Shop load(Path file) throws IOException {
        Shop s = new Shop();
        int n = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            n++;
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) continue;
            String[] f = t.split("\\|", -1);
            for (int i = 0; i < f.length; i++) f[i] = f[i].trim();
            try {
                s.record(f);
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + n + ": " + e.getMessage(), e);
            }
        }
        for (Map<String, String> g : s.goods.values()) {
            if (!s.categories.containsKey(g.get("xl_type"))) throw new IOException("goods " + g.get("goodsId") + ": unknown category");
        }
        return s;
    }

    private void record(String[] f) {
        switch (f[0]) {
            case "category":
                need(f, 5);
                categories.put(f[1], new String[]{f[2], f[3], f[4]});
                break;
            case "area":
                need(f, 4);
                Integer.parseInt(f[1]);
                areas.put(f[1], new String[]{f[2], f[3]});
                break;
            case "merchant":
                need(f, 3);
                Integer.parseInt(f[1]);
                merchants.put(f[1], f[2]);
                break;
            case "goods":
                need(f, 11);
                goods.put(f[1], goodsRecord(f));
                if ("rec".equals(f[9])) recommended.add(f[1]);
                break;
            case "account":
                need(f, 9);
                if (!goods.containsKey(f[1])) throw new IllegalArgumentException("account of unknown goods " + f[1]);
                for (int i = 3; i <= 6; i++) new BigDecimal(f[i]);
                accounts.put(f[1] + "|" + f[2], f);
                break;
            default:
                throw new IllegalArgumentException("unknown record type " + f[0]);
        }
    }

    private static void need(String[] f, int n) {
        if (f.length != n) throw new IllegalArgumentException(f[0] + " needs " + n + " fields, has " + f.length);
    }

    private Map<String, String> goodsRecord(String[] f) {
        String id = f[1], sub = f[2], kind = f[3], mart = money(new BigDecimal(f[5])), mem = money(new BigDecimal(f[6]));
        String merchant = f[7], area = f[8];
        if (!merchants.containsKey(merchant)) throw new IllegalArgumentException("unknown merchant " + merchant);
        if (!areas.containsKey(area)) throw new IllegalArgumentException("unknown area " + area);
        Map<String, String> g = record(GOODS);
        switch (kind) {
            case "prepaid": g.put("payType", "01"); g.put("goodsBillType", "01"); g.put("businessType", "充值"); g.put("meaUnit", "元"); break;
            case "postpaid": g.put("payType", "01"); g.put("goodsBillType", "02"); g.put("businessType", "缴费"); g.put("meaUnit", "元"); break;
            case "physical":
                g.put("payType", "02"); g.put("goodsBillType", "00"); g.put("businessType", "实物");
                g.put("meaUnit", "件"); g.put("gdinventory", "999"); g.put("salService", "七天无理由退货");
                break;
            default: throw new IllegalArgumentException("unknown kind " + kind);
        }
        String parent = categories.containsKey(sub) ? categories.get(sub)[1] : null;
        g.put("adultDt", "2015-06-01 09:00:00");
        g.put("areaId", area);
        g.put("company_name", merchants.get(merchant));
        g.put("member_name", merchants.get(merchant));
        g.put("merchantsId", merchant);
        g.put("defPicture", "1");
        g.put("defPicture1", "2");
        g.put("defPicture2", "3");
        g.put("descpicAddr1", "4");
        g.put("descpicAddr2", "5");
        g.put("picAddr", "/picture?goodsId=" + id);
        g.put("discountFlg", new BigDecimal(mem).divide(new BigDecimal(mart), 2, RoundingMode.HALF_UP).toPlainString());
        g.put("enableFlg", "1");
        g.put("gdLimit", "1");
        g.put("gdType", parent);
        g.put("goodsTypeId", sub);
        g.put("xl_type", sub);
        g.put("goodsId", id);
        g.put("goodsNum", "GN" + id);
        g.put("goodsTitle", f[4]);
        g.put("goodsDesc", f[10]);
        g.put("martPrice", mart);
        g.put("memPrice", mem);
        g.put("payMethod", "01");
        g.put("releaseDt", "2015-06-01 09:00:00");
        g.put("updateDt", "2015-06-01 09:00:00");
        g.put("reviewerId", "admin");
        g.put("status", "已上线");
        return g;
    }

    // ================================================================ helpers

    /** A record with every field of the space-separated list, all null. */
    private static Map<String, String> record(String fields) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : fields.split(" ")) m.put(k, null);
        return m;
    }

    /** Projects a record onto a field list ("name" or "name=source"). */
    private static Map<String, String> project(Map<String, String> src, String spec) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : spec.split(" ")) {
            int eq = k.indexOf('=');
            m.put(eq < 0 ? k : k.substring(0, eq), src.get(eq < 0 ? k : k.substring(eq + 1)));
        }
        return m;
    }

    private static String money(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static String param(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) throw new Fail("400", "missing parameter " + name);
        return v.trim();
    }

    private Member member(String id) {
        Member m = members.get(id);
        if (m == null) throw new Fail("404", "unknown member " + id + " (not signed in)");
        return m;
    }

    private Map<String, String> goodsById(String id) {
        Map<String, String> g = goods.get(id);
        if (g == null) throw new Fail("404", "unknown goods " + id);
        return g;
    }

    private Order order(String id) {
        Member m = orderOwner.get(id);
        if (m == null) throw new Fail("404", "unknown order " + id);
        return m.orders.get(id);
    }

    private static <T> List<T> newestFirst(Iterable<T> items) {
        List<T> l = new ArrayList<>();
        for (T t : items) l.add(t);
        Collections.reverse(l);
        return l;
    }

    private Map<String, String> category(String id) {
        String[] c = categories.get(id);
        Map<String, String> m = record(CATEGORY);
        m.put("categoryId", id);
        m.put("categoryName", c[0]);
        List<String> children = new ArrayList<>();
        for (Map.Entry<String, String[]> e : categories.entrySet()) {
            if (id.equals(e.getValue()[1])) children.add(e.getValue()[0]);
        }
        m.put("childNames", children.isEmpty() ? null : String.join(",", children));
        m.put("pId", c[1]);
        m.put("status", "1");
        return m;
    }

    // ================================================================ members

    /** /jsp/PersonalConnector!login.htm: name, password. The member is made at its first sign-in. */
    synchronized Object login(Map<String, String> p) {
        String name = param(p, "name"), password = param(p, "password");
        String now = now();
        Member m = members.get(name);
        if (m == null) {
            m = new Member(name, password, now);
            members.put(name, m);
        } else if (!m.password.equals(password)) {
            throw new Fail("403", "wrong password for " + name);
        }
        m.logins++;
        m.lastLogin = now;
        Map<String, String> r = record(LOGIN);
        r.put("memberId", m.id);
        r.put("memberName", m.id);
        r.put("memberTypeCd", "01");
        r.put("loginDate", m.lastLogin);
        r.put("loginNum", String.valueOf(m.logins));
        r.put("loginIp", "127.0.0.1");
        r.put("regDate", m.regDate);
        r.put("regYear", m.regDate.substring(0, 4));
        r.put("currencyUnit", "CNY");
        return r;
    }

    /** /jsp/PersonalConnector!queryIntegral.htm: memberId. */
    synchronized Object points(Map<String, String> p) {
        Member m = member(param(p, "memberId"));
        Map<String, String> r = new LinkedHashMap<>();
        r.put("egral", m.points.toPlainString());
        return r;
    }

    /** /jsp/PersonalConnector!insertFeedBack.htm: fd_title, fd_content, merchants_id. */
    synchronized Object feedback(Map<String, String> p) {
        String title = param(p, "fd_title"), content = param(p, "fd_content");
        Member m = member(param(p, "merchants_id"));
        String id = String.valueOf(++feedbackSeq);
        m.feedback.add(new String[]{id, title, content, now()});
        return id;
    }

    // ================================================================ addresses

    /** /ConsigneeAddressConnector!queryAddressList.htm: memberId. Newest first; the first is the default. */
    synchronized Object addresses(Map<String, String> p) {
        Member m = member(param(p, "memberId"));
        List<Object> l = new ArrayList<>();
        for (Map<String, String> a : newestFirst(m.addresses.values())) {
            Map<String, String> c = new LinkedHashMap<>(a);
            c.put("isDefault", l.isEmpty() ? "1" : "0");
            l.add(c);
        }
        return l;
    }

    /** /ConsigneeAddressConnector!addAddress.htm: member_id, receive_name, detail_address, tel. */
    synchronized Object addAddress(Map<String, String> p) {
        Member m = member(param(p, "member_id"));
        String name = param(p, "receive_name"), detail = param(p, "detail_address"), tel = param(p, "tel");
        String id = String.valueOf(++addressSeq);
        Map<String, String> a = record(ADDRESS);
        int dash = detail.indexOf('-');
        a.put("areaName", dash < 0 ? null : detail.substring(0, dash));
        a.put("detailAddress", detail);
        a.put("id", id);
        a.put("isDefault", "0");
        a.put("memberId", m.id);
        a.put("mobile", tel);
        a.put("tel", tel);
        a.put("receiveName", name);
        m.addresses.put(id, a);
        addressOwner.put(id, m);
        return id;
    }

    /** /ConsigneeAddressConnector!deleteAddress.htm: addressId. */
    synchronized Object deleteAddress(Map<String, String> p) {
        String id = param(p, "addressId");
        Member m = addressOwner.remove(id);
        if (m == null) throw new Fail("404", "unknown address " + id);
        m.addresses.remove(id);
        return id;
    }

    // ================================================================ catalogue

    /** /ClassificationConnector!queryBroadCategories.htm */
    synchronized Object broadCategories(Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, String[]> e : categories.entrySet()) {
            if ("0".equals(e.getValue()[1])) l.add(category(e.getKey()));
        }
        return l;
    }

    /** /ClassificationConnector!querySubCategories.htm: pId. */
    synchronized Object subCategories(Map<String, String> p) {
        String pId = param(p, "pId");
        if (!categories.containsKey(pId)) throw new Fail("404", "unknown category " + pId);
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, String[]> e : categories.entrySet()) {
            if (pId.equals(e.getValue()[1])) l.add(category(e.getKey()));
        }
        return l;
    }

    /** /HomePageConnector!queryShortcutTrade.htm: the sub-categories marked "shortcut". */
    synchronized Object shortcuts(Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (Map.Entry<String, String[]> e : categories.entrySet()) {
            if ("shortcut".equals(e.getValue()[2])) l.add(category(e.getKey()));
        }
        return l;
    }

    /** /HomePageConnector!queryRecommendedGoods.htm */
    synchronized Object recommendedGoods(Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (String id : recommended) l.add(project(goods.get(id), GOODS));
        return l;
    }

    /** /HomePageConnector!querySpecialOffersGoods.htm: goods whose member price is below the market price. */
    synchronized Object specialOffers(Map<String, String> p) {
        List<Object> l = new ArrayList<>();
        for (Map<String, String> g : goods.values()) {
            if (new BigDecimal(g.get("memPrice")).compareTo(new BigDecimal(g.get("martPrice"))) < 0) {
                l.add(project(g, GOODS));
            }
        }
        return l;
    }

    /** /GoodsConnector!queryGoodsDetails.htm: goodsId. A list of one. */
    synchronized Object goodsDetails(Map<String, String> p) {
        return Collections.singletonList(project(goodsById(param(p, "goodsId")), GOODS));
    }

    /**
     * /GoodsConnector!queryProductClass.htm: xl_type, a sub-category (or a broad category, for all of
     * its sub-categories). The goods with their areas and merchants.
     */
    synchronized Object productClass(Map<String, String> p) {
        String xl = param(p, "xl_type");
        if (!categories.containsKey(xl)) throw new Fail("404", "unknown category " + xl);
        List<Object> infos = new ArrayList<>();
        Set<String> areaIds = new LinkedHashSet<>(), merchantIds = new LinkedHashSet<>();
        for (Map<String, String> g : goods.values()) {
            String sub = g.get("xl_type");
            if (xl.equals(sub) || xl.equals(categories.get(sub)[1])) {
                infos.add(project(g, GOODS));
                areaIds.add(g.get("areaId"));
                merchantIds.add(g.get("merchantsId"));
            }
        }
        List<Object> areaList = new ArrayList<>(), memberList = new ArrayList<>();
        for (String a : areaIds) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("areaId", a);
            m.put("areaName", areas.get(a)[0]);
            m.put("supAreaId", areas.get(a)[1]);
            areaList.add(m);
        }
        for (String id : merchantIds) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("companyName", merchants.get(id));
            m.put("memberId", id);
            memberList.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("productInfos", infos);
        r.put("areaInfoVOs", areaList);
        r.put("loginMembers", memberList);
        return r;
    }

    /** /listJsonCommodAction!queryModolForMob.htm: goodsTitle, matched as a substring of titles (ignoring case). */
    synchronized Object search(Map<String, String> p) {
        String word = p.get("goodsTitle");
        if (word == null) throw new Fail("400", "missing parameter goodsTitle");
        word = word.trim().toLowerCase(Locale.ROOT);
        List<Object> l = new ArrayList<>();
        for (Map<String, String> g : goods.values()) {
            if (g.get("goodsTitle").toLowerCase(Locale.ROOT).contains(word)) l.add(project(g, SEARCH_ITEM));
        }
        return l;
    }

    /** /GoodsConnector!queryOweNumAnduserIdCardMob.htm: userSerialNum, goodsId. */
    synchronized Object owe(Map<String, String> p) {
        String num = param(p, "userSerialNum");
        Map<String, String> g = goodsById(param(p, "goodsId"));
        String[] a = accounts.get(g.get("goodsId") + "|" + num);
        if (a == null) throw new Fail("404", "unknown account " + num + " for goods " + g.get("goodsId"));
        Map<String, String> ext = new LinkedHashMap<>();
        ext.put("ADISCOUNT", money(new BigDecimal(a[4])));
        ext.put("AAREA", areas.get(g.get("areaId"))[0]);
        ext.put("AOVERDUE", money(new BigDecimal(a[5])));
        ext.put("AUNITPRICE", money(new BigDecimal(a[6])));
        ext.put("AQUERYRESPONSEDATA", now());
        ext.put("AADDRESS", a[8]);
        ext.put("ANAME", a[7]);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("extension", g.get("goodsTitle"));
        r.put("userNum", num);
        r.put("oweMoneyNum", money(new BigDecimal(a[3])));
        r.put("extendvalue", ext);
        return r;
    }

    // ================================================================ cart

    /**
     * /ShoppingCarConnector!addGoods.htm: buyId, goodsId, buyNum, payMoney, userSerialNum (and salId,
     * goodsTitle, goodsDesc, goodsPicUrl, picAddr as the app sends them). Gives the new cartId.
     */
    synchronized Object addToCart(Map<String, String> p) {
        Member m = member(param(p, "buyId"));
        Map<String, String> g = goodsById(param(p, "goodsId"));
        String num = p.get("buyNum") == null || p.get("buyNum").trim().isEmpty() ? "1" : p.get("buyNum").trim();
        BigDecimal pay;
        try {
            if (Integer.parseInt(num) < 1) throw new NumberFormatException();
            pay = new BigDecimal(param(p, "payMoney"));
        } catch (NumberFormatException e) {
            throw new Fail("400", "buyNum must be a positive integer and payMoney a number");
        }
        if (pay.signum() < 0) throw new Fail("400", "payMoney must not be negative");
        String serial = param(p, "userSerialNum");
        if ("02".equals(g.get("goodsBillType")) && !accounts.containsKey(g.get("goodsId") + "|" + serial)) {
            throw new Fail("404", "unknown account " + serial + " for goods " + g.get("goodsId"));
        }
        String id = String.valueOf(++cartSeq);
        Map<String, String> c = record(CART);
        c.put("addDt", now());
        c.put("buyId", m.id);
        c.put("buyNum", num);
        c.put("cartId", id);
        c.put("goodsDesc", or(p.get("goodsDesc"), g.get("goodsDesc")));
        c.put("goodsId", g.get("goodsId"));
        c.put("goodsPicUrl", or(p.get("goodsPicUrl"), g.get("goodsId")));
        c.put("goodsTitle", or(p.get("goodsTitle"), g.get("goodsTitle")));
        c.put("payMoney", money(pay));
        c.put("payState", "0");
        c.put("picAddr", or(p.get("picAddr"), g.get("picAddr")));
        c.put("salId", or(p.get("salId"), g.get("merchantsId")));
        c.put("userSerialNum", serial);
        m.cart.put(id, c);
        cartOwner.put(id, m);
        return id;
    }

    private static String or(String a, String b) {
        return a == null || a.trim().isEmpty() ? b : a;
    }

    private boolean physical(Map<String, String> cartItem) {
        return "02".equals(goods.get(cartItem.get("goodsId")).get("payType"));
    }

    /** /ShoppingCarConnector!queryPersonalIdCart.htm: memberId. carts and the cartIds of physical goods. */
    synchronized Object cart(Map<String, String> p) {
        Member m = member(param(p, "memberId"));
        List<Object> carts = new ArrayList<>();
        List<Object> entry = new ArrayList<>();
        for (Map<String, String> c : m.cart.values()) {
            carts.add(new LinkedHashMap<>(c));
            if (physical(c)) entry.add(c.get("cartId"));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("carts", carts);
        r.put("entryCartId", entry);
        return r;
    }

    /** /ShoppingCarConnector!delCart.htm: cartId. */
    synchronized Object deleteFromCart(Map<String, String> p) {
        String id = param(p, "cartId");
        Member m = cartOwner.remove(id);
        if (m == null) throw new Fail("404", "unknown cart goods " + id);
        m.cart.remove(id);
        return id;
    }

    /** /ShoppingCarConnector!gotoPay.htm: buyId (or memberId), optional cartId list (comma-separated). The total. */
    synchronized Object cartTotal(Map<String, String> p) {
        Member m = member(p.get("buyId") != null ? param(p, "buyId") : param(p, "memberId"));
        BigDecimal total = BigDecimal.ZERO;
        String ids = p.get("cartId");
        if (ids == null || ids.trim().isEmpty()) {
            for (Map<String, String> c : m.cart.values()) total = total.add(new BigDecimal(c.get("payMoney")));
        } else {
            for (String id : ids.split(",")) {
                Map<String, String> c = m.cart.get(id.trim());
                if (c == null) throw new Fail("404", "unknown cart goods " + id.trim());
                total = total.add(new BigDecimal(c.get("payMoney")));
            }
        }
        return money(total);
    }

    // ================================================================ orders

    private String newOrderId() {
        return new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date()) + String.format("%06d", ++orderSeq);
    }

    /** /OrderConnector!OrderNumber.htm: reserves and gives a new order number. */
    synchronized Object orderNumber(Map<String, String> p) {
        Map<String, String> r = new LinkedHashMap<>();
        r.put("order_id", newOrderId());
        return r;
    }

    /**
     * /listJsonorderManagerAction!saveOrder4TransAndro.htm: obj = {"con_addr":..,"member_id":..,
     * "prods":[cartId,..]}. One order of the given cart goods, awaiting payment; the cart is left as
     * it is. Gives [{order_id, tn}].
     */
    synchronized Object saveOrder(Map<String, String> p) {
        Object parsed;
        try {
            parsed = Json.parse(param(p, "obj"));
        } catch (IllegalArgumentException e) {
            throw new Fail("400", "obj is not JSON: " + e.getMessage());
        }
        if (!(parsed instanceof Map)) throw new Fail("400", "obj must be a JSON object");
        Map<?, ?> obj = (Map<?, ?>) parsed;
        Object mid = obj.get("member_id");
        if (mid == null || mid.toString().isEmpty()) throw new Fail("400", "missing member_id in obj");
        Member m = member(mid.toString());
        if (!(obj.get("prods") instanceof List) || ((List<?>) obj.get("prods")).isEmpty()) {
            throw new Fail("400", "obj has no prods");
        }
        List<Map<String, String>> lines = new ArrayList<>();
        for (Object o : (List<?>) obj.get("prods")) {
            Map<String, String> c = o == null ? null : m.cart.get(o.toString());
            if (c == null) throw new Fail("404", "unknown cart goods " + o + " of member " + m.id);
            if (!lines.contains(c)) lines.add(c);
        }
        boolean anyPhysical = false;
        for (Map<String, String> c : lines) anyPhysical |= physical(c);
        Object addrId = obj.get("con_addr");
        Map<String, String> addr = null;
        if (addrId != null && !"-1".equals(addrId.toString()) && !addrId.toString().isEmpty()) {
            addr = m.addresses.get(addrId.toString());
            if (addr == null) throw new Fail("404", "unknown address " + addrId + " of member " + m.id);
        }
        if (anyPhysical && addr == null) throw new Fail("400", "physical goods need a consignee address (con_addr)");

        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        List<String> titles = new ArrayList<>(), prices = new ArrayList<>(), serials = new ArrayList<>();
        Set<String> companies = new LinkedHashSet<>();
        for (Map<String, String> c : lines) {
            Map<String, String> g = goods.get(c.get("goodsId"));
            total = total.add(new BigDecimal(c.get("payMoney")));
            count += Integer.parseInt(c.get("buyNum"));
            titles.add(g.get("goodsTitle") + (physical(c) ? " x" + c.get("buyNum") : ""));
            prices.add(physical(c) ? g.get("martPrice") : c.get("payMoney"));
            if (!physical(c)) serials.add(c.get("userSerialNum"));
            companies.add(g.get("company_name"));
        }
        Map<String, String> first = goods.get(lines.get(0).get("goodsId"));
        String now = now();
        String id = newOrderId();
        Map<String, String> o = record(ORDER);
        o.put("BUY_GOODSDT", now);
        o.put("BUY_MEMID", m.id);
        o.put("MEMBER_ID", m.id);
        o.put("COMPANY_NAME", String.join("、", companies));
        o.put("company_name", String.join("、", companies));
        o.put("sal_memId", first.get("merchantsId"));
        o.put("GD_TITLE", String.join("、", titles));
        o.put("GD_PRICE", String.join(",", prices));
        o.put("GOODS_ID", first.get("goodsId"));
        o.put("PIC_ADDR", first.get("picAddr"));
        o.put("LOG_AMT", "0.00");
        o.put("ORDER_ID", id);
        o.put("TOSAL_MES", serials.isEmpty() ? null : "缴费号码:" + String.join(",", serials));
        o.put("TRAD_AMT", money(total));
        o.put("TRAD_NUM", String.valueOf(count));
        o.put("TRAD_OPENDT", now);
        o.put("TRAD_STATUS", UNPAID);
        o.put("payment_method", "银联在线支付");
        o.put("ship_method", anyPhysical ? "快递配送" : "无需配送");
        if (addr != null) {
            o.put("CONSIGNEE", addr.get("receiveName"));
            o.put("CON_ADDR", addr.get("detailAddress"));
            o.put("CON_PHONE", addr.get("tel"));
            o.put("CON_POST_CD", addr.get("postNumber"));
            String area = addr.get("areaName");
            o.put("con_area", area);
            if (area != null) {
                String[] parts = area.trim().split("\\s+");
                o.put("con_provinces", parts[0]);
                o.put("con_city", parts.length > 1 ? parts[1] : null);
            }
        }
        // tn: 21 digits, the creation time (14) and the order's sequence number (7).
        String tn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date())
                + String.format("%07d", Long.parseLong(id.substring(8)) % 10_000_000L);
        m.orders.put(id, new Order(o, tn));
        orderOwner.put(id, m);
        Map<String, String> r = new LinkedHashMap<>();
        r.put("order_id", id);
        r.put("tn", tn);
        return Collections.singletonList(r);
    }

    /** /OrderConnector!IOrderList.htm: member_id. {orders:[...]}, newest first, cancelled ones included. */
    synchronized Object orders(Map<String, String> p) {
        Member m = member(param(p, "member_id"));
        List<Object> l = new ArrayList<>();
        for (Order o : newestFirst(m.orders.values())) l.add(new LinkedHashMap<>(o.fields));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orders", l);
        return r;
    }

    /** /IOrder!querOrderByOrderId.htm: orderId. */
    synchronized Object orderDetail(Map<String, String> p) {
        return new LinkedHashMap<>(order(param(p, "orderId")).fields);
    }

    /**
     * /OrderConnector!updateOrderStatebyorderId.htm: orderId, statusCode. "1" paid (待付款 -> 待发货,
     * the amount goes to the member's points), "0" payment failed (stays 待付款), "2" cancelled
     * (待付款 -> 已取消). Gives the order's status.
     */
    synchronized Object updateOrderState(Map<String, String> p) {
        Order o = order(param(p, "orderId"));
        String code = param(p, "statusCode");
        String state = o.fields.get("TRAD_STATUS");
        switch (code) {
            case "1":
                if (PAID.equals(state)) break;
                if (!UNPAID.equals(state)) throw new Fail("409", "order is " + state + ", it cannot be paid");
                o.fields.put("TRAD_STATUS", PAID);
                o.fields.put("BUY_PAYDT", now());
                Member m = orderOwner.get(o.fields.get("ORDER_ID"));
                m.points = m.points.add(new BigDecimal(o.fields.get("TRAD_AMT")).setScale(0, RoundingMode.DOWN));
                break;
            case "0":
                if (!UNPAID.equals(state)) throw new Fail("409", "order is " + state + ", not awaiting payment");
                break;
            case "2":
                if (CANCELLED.equals(state)) break;
                if (!UNPAID.equals(state)) throw new Fail("409", "order is " + state + ", it cannot be cancelled");
                o.fields.put("TRAD_STATUS", CANCELLED);
                o.fields.put("TRAD_ENDDT", now());
                break;
            default:
                throw new Fail("400", "statusCode must be 0, 1 or 2");
        }
        return o.fields.get("TRAD_STATUS");
    }

    /** /listJsonorderManagerAction!reSubmitOrder4Trans.htm: orderId. The order's tn, while it awaits payment. */
    synchronized Object tn(Map<String, String> p) {
        Order o = order(param(p, "orderId"));
        if (!UNPAID.equals(o.fields.get("TRAD_STATUS"))) {
            throw new Fail("409", "order is " + o.fields.get("TRAD_STATUS") + ", not awaiting payment");
        }
        Map<String, String> r = new LinkedHashMap<>();
        r.put("order_id", o.fields.get("ORDER_ID"));
        r.put("tn", o.tn);
        return r;
    }

    // ================================================================ pictures

    /** Whether a goods id is in the catalogue (for /picture). */
    synchronized boolean hasGoods(String id) {
        return goods.containsKey(id);
    }
}
