/*
 * Tracks one loading dialog that shows the logo image running the progress_dialog_anim animation.
 * createLoadingDialog cancels any earlier dialog before it builds and returns a new one, which the
 * caller must show; LoadingComplete cancels the current dialog and clears the reference.
 */
package cn.welmenix.livepay.view.obj;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import cn.welmenix.livepay.R;

public class LoadingDialogView {
	private static Dialog loadingDialog = null;

	public static Dialog createLoadingDialog(Context context) {
		if(null != loadingDialog){
			// The earlier dialog is cancelled before its reference is overwritten, so it does not
			// stay on screen with nothing tracking it.
			loadingDialog.cancel();
		}
		
		loadingDialog = new Dialog(context, R.style.application_loading_dialog_style);
		ImageView imgView = new ImageView(context);
		imgView.setScaleType(ScaleType.CENTER);
		imgView.setImageResource(R.drawable.logo);
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_dialog_anim);
		imgView.startAnimation(hyperspaceJumpAnimation);
		// The back key cannot dismiss the dialog; it closes only when code cancels it, for example
		// through LoadingComplete.
		loadingDialog.setCancelable(false); 
		loadingDialog.setContentView(imgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return loadingDialog;
	}

	public static void LoadingComplete() {
		if(null != loadingDialog){
			loadingDialog.cancel();
		}
		
		loadingDialog = null;
	}
}
