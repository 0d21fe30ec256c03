/*
 * Shows a data-collection notice page in a WebView inside a dialog fragment opened through
 * SimpleActivity, and carries an optional birth date given by the caller. onCreateView wires the
 * back and right buttons, configures the WebView, hooks load callbacks to the progress bar and
 * reads the birth date from the arguments. onResume loads the notice page each time the fragment
 * resumes. The right button passes the stored birth date on to SignupActivity, while the back
 * button just closes this screen.
 */
package com.belrozo.videobox.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.SignupActivity;
import com.belrozo.videobox.SimpleActivity;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.videomeetings.R;

public class BirthNoticeFragment extends ZMDialogFragment implements OnClickListener {
   private static final String ARG_BIRTH = "birth";
   private static final String NOTICE_URL = "https://docs.example/ko-ko/data-collection-notice.html?onlycontent=1";
   private View backButton;
   private View rightButton;
   private WebView webView;
   private ProgressBar progressBar;
   @Nullable
   private String birthDate;

   public BirthNoticeFragment() {
   }

   /**
    * Stores the birth value under the "birth" key, which onCreateView reads back and passes
    * through ZmStringUtils.safeString; a null birth is accepted here.
    */
   public static void show(@Nullable Fragment fragment, @Nullable String birth) {
      Bundle args = new Bundle();
      args.putString("birth", birth);
      SimpleActivity.show(fragment, BirthNoticeFragment.class.getName(), args, 0, 3, 0);
   }

   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.zm_sign_up_webpage_fragment, (ViewGroup)null);
      this.webView = (WebView)view.findViewById(R.id.webviewPage);
      this.backButton = view.findViewById(R.id.btnBack);
      this.rightButton = view.findViewById(R.id.viewRight);
      this.progressBar = (ProgressBar)view.findViewById(R.id.webLoadingProgress);
      this.backButton.setOnClickListener(this);
      this.rightButton.setOnClickListener(this);
      // 8 is View.GONE: the bar stays hidden until the first page start makes it visible.
      this.progressBar.setVisibility(8);
      // Settings are applied only outside layout-editor edit mode; they turn off content and file
      // access and turn on zoom, JavaScript and automatic image loading.
      if (!view.isInEditMode()) {
         this.webView.getSettings().setAllowContentAccess(false);
         this.webView.getSettings().setAllowFileAccess(false);
         this.webView.getSettings().setSupportZoom(true);
         this.webView.getSettings().setJavaScriptEnabled(true);
         this.webView.getSettings().setLoadsImagesAutomatically(true);
      }

      // This client toggles the bar's visibility around each page load, while the chrome client
      // below feeds it the percentage; showProgress resets it to 0 on every start.
      this.webView.setWebViewClient(new WebViewClient() {
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            BirthNoticeFragment.this.showProgress();
         }

         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BirthNoticeFragment.this.hideProgress();
         }
      });
      this.webView.setWebChromeClient(new WebChromeClient() {
         public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            BirthNoticeFragment.this.updateProgress(newProgress);
         }
      });
      // birthDate stays null when the fragment has no arguments, so SignupActivity then receives
      // null.
      Bundle bundle = this.getArguments();
      if (bundle != null) {
         this.birthDate = ZmStringUtils.safeString(bundle.getString("birth"));
      }

      return view;
   }

   /**
    * Loads the page on every resume, not only the first, so coming back to this screen reloads it;
    * the null check covers a resume without a created view.
    */
   public void onResume() {
      super.onResume();
      if (this.webView != null) {
         this.webView.loadUrl("https://docs.example/ko-ko/data-collection-notice.html?onlycontent=1");
      }

   }

   private void showProgress() {
      this.progressBar.setVisibility(0);
      this.progressBar.setProgress(0);
   }

   private void hideProgress() {
      this.progressBar.setVisibility(8);
   }

   /**
    * Only values strictly between 0 and 100 are shown; 0, 100 and anything outside reset the bar
    * to 0, e.g. 45 sets 45 but 100 sets 0.
    */
   private void updateProgress(int progress) {
      if (progress < 100 && progress > 0) {
         this.progressBar.setProgress(progress);
         return;
      }

      this.progressBar.setProgress(0);
   }

   /**
    * Back closes the screen; the right view opens signup only when the host is a ZMActivity,
    * otherwise the click does nothing.
    */
   public void onClick(@NonNull View v) {
      int id = v.getId();
      FragmentActivity activity;
      if (id == R.id.btnBack) {
         this.finishFragment(true);
      } else if (id == R.id.viewRight) {
         activity = this.getActivity();
         if (activity instanceof ZMActivity) {
            SignupActivity.show((ZMActivity)activity, this.birthDate);
         }
      }

   }
}
