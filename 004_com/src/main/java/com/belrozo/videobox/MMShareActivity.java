/*
 * Receives files shared into the app through send or view intents and routes each one into a
 * meeting or into chat sharing. onResume reads the Uri from the intent data or from EXTRA_STREAM,
 * then checks the chat options, the end-to-end cipher state, the size and the file type before
 * handing off to the share fragment or the launcher. On Android Q and later, content Uris are
 * copied to a local temp file on an io thread by copyAndShare, and ShareResultConsumer brings the
 * resulting path back to the main thread for shareLocalFile. The waiting dialog shown before a
 * copy is dismissed by the consumer, by the error handler or by onDestroy. The CompositeDisposable
 * holds the copy subscriptions so that onDestroy can cancel them.
 */
package com.belrozo.videobox;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.cmmlib.AppUtil;
import com.belrozo.videobox.fragment.MMShareFragment;
import com.belrozo.videobox.fragment.MessageDialogFragment;
import com.belrozo.videobox.fragment.SsoMessageDialogFragment;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.util.ActivityStateUtil;
import com.belrozo.videobox.util.ImageCompressor;
import com.belrozo.videobox.utils.meeting.ZmMeetingUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.data.FileInfo;
import us.zoom.androidlib.services.ExceptionDump;
import us.zoom.androidlib.services.ZmContextServices;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmDialogUtils;
import us.zoom.androidlib.utils.ZmFileUtils;
import us.zoom.androidlib.utils.ZmMimeTypeUtils;
import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class MMShareActivity extends ZMActivity {
	/**
	 * Fragment tag used by showWaitingDialog in copyAndShare and by every dismissWaitingDialog
	 * call, so each dismiss finds the same dialog.
	 */
	private final static String WAITING_DIALOG_TAG = "waiting_dialog";

	/**
	 * Collects the copy subscriptions so onDestroy can cancel any that are still running; once it
	 * is disposed, RxJava disposes any later add immediately.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * All routing runs here, so it repeats on every resume, and most paths end by calling finish.
	 */
	@Override
	public void onResume() {
		super.onResume();

		Intent intent = getIntent();
		if (intent == null) {
			finish();
			return;
		}

		Context context = getApplicationContext();
		// Creates the application singleton if it does not exist yet, before Mainboard and PTApp
		// are read.
		if (VideoBoxApplication.getInstance() == null) {
			VideoBoxApplication.initialize(context, 0);
		}
		final Mainboard mainboard = Mainboard.getMainboard();
		if (mainboard == null) {
			finish();
			return;
		}
		Uri uri = null;
		String action = intent.getAction();
		// A view intent is rewritten to a send action and its data Uri is taken as the shared
		// file, so the later code and the launcher forward see it as a send.
		if (Intent.ACTION_VIEW.equals(action)) {
			intent.setAction(Intent.ACTION_SEND);
			uri = intent.getData();
		}

		final boolean isFileTransferDisabled = PTApp.getInstance().isFileTransferDisabled();

		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();

		boolean isSupportChat = false;
		if (zoomMessenger != null) {
			// The flag is set only when both the IM and the account chat options return 2; with no
			// messenger it stays false.
			isSupportChat = (zoomMessenger.imChatGetOption() == 2 && zoomMessenger.accountChatGetOption() == 2);
		}
		// EXTRA_STREAM is read only when no view data Uri was found; a parcelable that is not a
		// Uri is ignored and leaves uri null.
		if (uri == null) {
			Parcelable uriObj = intent.getParcelableExtra(Intent.EXTRA_STREAM);
			if (uriObj instanceof Uri) {
				uri = (Uri) uriObj;
			}
		}

		if (uri != null) {
			if (isSupportChat || isFileTransferDisabled) {
				// chat sharing is not possible here, so the file goes to a meeting instead
				if (PTApp.getInstance().hasActiveCall()
						&& VideoBoxApplication.getInstance().isConfProcessRunning()) {
					// With an active call and a running conference process, the file is shared
					// straight into the meeting without asking.
					handleSharedUri(uri);
					return;
				}
				// Copied into an effectively final local because the listener below captures it,
				// while uri itself is reassigned later in this method.
				Uri finalUri = uri;
				DialogInterface.OnClickListener shareClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						handleSharedUri(finalUri);
					}
				};
				DialogInterface.OnClickListener cancelShareClickListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						finish();
					}
				};
				// The dialog is built only if the activity is still alive; otherwise the method
				// returns with nothing shown and the activity left open.
				if (ActivityStateUtil.isAlive(this)) {
					ZMAlertDialog alertDialog = new ZMAlertDialog.Builder(this).
							setTitle(R.string.zm_lbl_new_meeting_to_share_no_zoom_message_118692).
							setPositiveButton(R.string.zm_btn_start_meeting, shareClickListener).
							setNegativeButton(R.string.zm_btn_cancel, cancelShareClickListener).setCancelable(true).create();
					// BadTokenException is thrown when the window is no longer valid; here it is
					// logged and dumped instead of crashing.
					try {
						alertDialog.show();
					} catch (WindowManager.BadTokenException e) {
						ZMLog.e("DialogUtils", e, "showAlertDialog", new Object[0]);
						ExceptionDump exceptionDump = (ExceptionDump) ZmContextServices.getInstance().getService(ExceptionDump.class);
						if (exceptionDump != null) {
							exceptionDump.dumpException(Thread.currentThread(), e, "DialogUtilsshowAlertDialog", new Object[0]);
						}
					}
				}
				return;
			}

			// A missing messenger counts as 0, which lets the share proceed. A value of 2 asks for
			// SSO sign-in, and any other nonzero value shows a general cannot-send message; in
			// both cases the share stops.
			int canSendMessageCipher = zoomMessenger != null ? zoomMessenger.e2eGetCanSendMessageCipher() : 0;
			if (canSendMessageCipher != 0) {
				if (canSendMessageCipher == 2) {
					// SSO sign-in is required before sending e2e messages
					SsoMessageDialogFragment.newInstance(R.string.zm_msg_e2e_cannot_send_message_need_sso_sign_in_176236, true).show(getSupportFragmentManager(), SsoMessageDialogFragment.class.getName());
				} else {
					MessageDialogFragment.newInstance(R.string.zm_msg_e2e_cannot_send_message_129509, true).show(getSupportFragmentManager(), MessageDialogFragment.class.getName());
				}
				return;
			}
			// On Q and later, content Uris are not resolved to a path. Size and extension come
			// from the provider's metadata, and shareUri then copies the content.
			if (ZmOsUtils.isAtLeastQ() && "content".equals(uri.getScheme())) {
				boolean isTooLarge = false;
				String ext = "";
				FileInfo metaData = ZmFileUtils.dumpImageMetaData(VideoBoxApplication.getInstance(), uri);
				if (metaData != null) {
					// isFileTooLarge shows its own dialog, whose button finishes the activity, so
					// the share just stops here.
					isTooLarge = isFileTooLarge(metaData.getSize());
					if (isTooLarge) {
						return;
					}
					ext = metaData.getExt();
				}

				// With no metadata or no extension, the extension falls back to the one mapped
				// from the provider's MIME type.
				if (ZmStringUtils.isEmptyOrNull(ext)) {
					ext = ZmMimeTypeUtils
							.getFileExtendNameFromMimType(VideoBoxApplication.getInstance().getContentResolver().getType(uri));
				}

				// The file type check runs only once the main board is initialized; otherwise the
				// share continues without it.
				if (mainboard.isInitialized() && !PTApp.getInstance().isFileTypeAllowSendInChat(ext)) {
					showUnsupportedFormatDialog();
					return;
				}

				shareUri(uri);
				return;
			}

			// Before Q, or for Uris that are not content Uris, the Uri is resolved to a filesystem
			// path that must pass isSafePath; a rejected path opens the launcher instead.
			String fullPath = ImageCompressor.getPathFromUri(VideoBoxApplication.getInstance(), uri);
			if (!isSafePath(fullPath)) {
				LauncherActivity.showLauncherActivity(this);
				finish();
				return;
			}

			// Only absolute paths are treated as local files; any other path that passed the check
			// keeps the original Uri.
			boolean isFile = fullPath != null && fullPath.startsWith("/");
			if (isFile) {
				File f = new File(fullPath);
				String name = f.getName();
				// An empty name, or a path that is not an existing regular file, stops the share
				// and leaves the activity open.
				if (ZmStringUtils.isEmptyOrNull(name)) {
					return;
				}
				if (!f.exists() || !f.isFile()) {
					return;
				}
				String ext = "";
				if (ZmMimeTypeUtils.getFileExtendName(name) != null) {
					ext = ZmMimeTypeUtils.getFileExtendName(name);
				}
				if (mainboard.isInitialized() && !PTApp.getInstance().isFileTypeAllowSendInChat(ext)) {
					showUnsupportedFormatDialog();
					return;
				}
				uri = Uri.parse("file://" + fullPath);
			}
			intent.putExtra(Intent.EXTRA_STREAM, uri);
		}

		// Without an initialized main board, the intent and its extras are forwarded to the
		// launcher. Otherwise the share fragment opens unless file transfer is disabled, and this
		// activity finishes either way.
		if (!mainboard.isInitialized()) {
			finish();
			LauncherActivity.showLauncherActivityWithIntent(this, intent);
		} else {
			if (!isFileTransferDisabled) {
				MMShareFragment.show(this, intent);
			}
			finish();
		}
	}

	/**
	 * Shares into the meeting. On Q and later, content Uris are copied first; any other Uri must
	 * resolve to a safe, existing, absolute file path. A path that is not absolute skips sharing
	 * but still finishes the activity.
	 */
	private void handleSharedUri(@NonNull Uri uri) {
		if (ZmOsUtils.isAtLeastQ() && "content".equals(uri.getScheme())) {
			copyAndShare(uri, true);
			return;
		}

		String fullPath = ImageCompressor.getPathFromUri(VideoBoxApplication.getInstance(), uri);
		if (!isSafePath(fullPath)) {
			LauncherActivity.showLauncherActivity(this);
			finish();
			return;
		}

		boolean isFile = fullPath != null && fullPath.startsWith("/");
		if (isFile) {
			File f = new File(fullPath);
			String name = f.getName();
			if (ZmStringUtils.isEmptyOrNull(name)) {
				return;
			}
			if (!f.exists() || !f.isFile()) {
				return;
			}
			ZmMeetingUtils.shareIMFile(this, Uri.parse("file://" + fullPath));
		}
		finish();
	}

	// rejects path traversal and paths into app-private data
	private static boolean isSafePath(@Nullable String path) {
		// The raw text is checked before any resolving, e.g. /sdcard/../data/data/x is rejected by
		// its .. without touching the filesystem.
		if (ZmStringUtils.isEmptyOrNull(path) || path.contains("//") || path.contains("..") || path.contains("./")) {
			return false;
		}
		File f = new File(path);
		String fullPath = path;
		// If canonicalization fails, the raw path is checked instead, so symlinks are resolved
		// only when it succeeds.
		try {
			fullPath = f.getCanonicalPath();
		} catch (IOException e) {
		}
		// Lower-casing makes the check catch variants such as /DATA/data/ as well.
		return !(fullPath.toLowerCase().contains("/data/data/"));
	}

	/**
	 * Runs on the main thread with a copied local path. For meeting chat the file goes to the
	 * meeting util; otherwise it becomes EXTRA_STREAM on this activity's intent and follows the
	 * same launcher or share fragment route as onResume.
	 */
	private void shareLocalFile(String path, boolean shareToMeetingChat) {
		final Mainboard mainboard = Mainboard.getMainboard();
		if (mainboard == null) {
			this.finish();
			return;
		}

		if (shareToMeetingChat) {
			ZmMeetingUtils.shareIMFile(this, Uri.fromFile(new File(path)));
		} else {
			Intent intent = this.getIntent();
			if (intent != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			}
			if (!mainboard.isInitialized()) {
				finish();
				LauncherActivity.showLauncherActivityWithIntent(this, intent);
				return;
			} else {
				PTApp ptapp = PTApp.getInstance();
				final boolean isFileTransferDisabled = ptapp.isFileTransferDisabled();

				if (!isFileTransferDisabled) {
					MMShareFragment.show(this, intent);
				}
			}
		}
		finish();
	}

	private void shareUri(@NonNull Uri uri) {
		copyAndShare(uri, false);
	}

	/**
	 * Receives the copied path on the main thread and keeps a strong reference to the activity
	 * until the subscription ends or onDestroy disposes it.
	 */
	private static class ShareResultConsumer implements Consumer<String> {
		final MMShareActivity activity;
		final boolean shareToMeetingChat;

		ShareResultConsumer(MMShareActivity activity, boolean shareToMeetingChat) {
			this.activity = activity;
			this.shareToMeetingChat = shareToMeetingChat;
		}

		private void handleResult(String path) throws Exception {
			// The dialog is dismissed before the checks, so it closes even after a failed copy (an
			// empty path) or when the activity is destroyed.
			ZmDialogUtils.dismissWaitingDialog(activity.getSupportFragmentManager(), WAITING_DIALOG_TAG);

			if (ZmStringUtils.isEmptyOrNull(path) || ZMActivity.isActivityDestroyed(activity)) {
				return;
			}

			activity.shareLocalFile(path, shareToMeetingChat);
		}


		@Override
		public void accept(String localPath) throws Exception {
			handleResult(localPath);
		}
	}

	/**
	 * Keeps only the last path segment of a name supplied by the provider, e.g. ../../x.jpg gives
	 * x.jpg. A bare . or .. gives an empty string, and null or empty input is returned as is.
	 */
	@Nullable
	private static String getBaseName(@Nullable String name) {
		if (ZmStringUtils.isEmptyOrNull(name)) {
			return name;
		}
		String baseName = new File(name).getName();
		if (".".equals(baseName) || "..".equals(baseName)) {
			return "";
		}
		return baseName;
	}

	/**
	 * Shows a cancelable waiting dialog, then copies the Uri's content on an io thread. The local
	 * path, or an empty string if the copy fails, is delivered to ShareResultConsumer on the main
	 * thread.
	 */
	private void copyAndShare(@NonNull Uri uri, boolean shareToMeetingChat) {
		ZmDialogUtils.showWaitingDialog(getSupportFragmentManager(), R.string.zm_msg_waiting, WAITING_DIALOG_TAG, true);
		Observable<String> observable = Observable.create(new ObservableOnSubscribe<String>() {
			@Override
			public void subscribe(@NonNull ObservableEmitter<String> emitter)
					throws Exception {
				// These defaults apply when the provider gives no usable metadata: the temp name
				// is share and the extension is left to the MIME fallback.
				String displayName = "share";
				String ext = "";
				FileInfo metaData = ZmFileUtils.dumpImageMetaData(VideoBoxApplication.getNonNullInstance(), uri);
				if (metaData != null) {
					String baseName = getBaseName(metaData.getDisplayName());
					if (!ZmStringUtils.isEmptyOrNull(baseName)) {
						displayName = baseName;
					}
					// The extension also goes through getBaseName; a null extension stays null and
					// then takes the MIME fallback.
					ext = getBaseName(metaData.getExt());
				}
				if (ZmStringUtils.isEmptyOrNull(ext)) {

					ext = ZmMimeTypeUtils
							.getFileExtendNameFromMimType(VideoBoxApplication.getNonNullInstance().getContentResolver().getType(uri));
				}

				// Meeting chat copies go under the share temp path, while chat copies pass null
				// for the directory.
				String localPath = AppUtil.createTempFile(
						displayName,
						shareToMeetingChat ? AppUtil.getShareTmpPath() : null,
						ext);
				File localFile = new File(localPath);
				// Any file already at the chosen path is deleted before the copy.
				if (localFile.exists()) {
					localFile.delete();
				}

				if (ZmFileUtils.copyFileFromUri(VideoBoxApplication.getNonNullInstance(), uri, localPath)) {
					emitter.onNext(localPath);
				} else {
					// An empty string signals failure, and the consumer then only dismisses the
					// dialog.
					emitter.onNext("");
				}

				emitter.onComplete();
			}
		});

		Disposable disposable = observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new ShareResultConsumer(this, shareToMeetingChat), new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						ZMLog.e("MMShareActivity", throwable, "copyAndShare failed", new Object[0]);
						ZmDialogUtils.dismissWaitingDialog(getSupportFragmentManager(), WAITING_DIALOG_TAG);
					}
				});
		disposables.add(disposable);
	}

	private void disposeSubscriptions() {
		if (disposables != null) {
			disposables.dispose();
		}
	}

	/**
	 * Disposing first stops a pending copy from delivering to a destroyed activity; the dialog is
	 * dismissed here too in case the copy never finished.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		disposeSubscriptions();
		ZmDialogUtils.dismissWaitingDialog(getSupportFragmentManager(), WAITING_DIALOG_TAG);
	}

	/**
	 * Returns true when the size exceeds the messenger's raw limit and shows a non-cancelable
	 * dialog with the limit in MB, e.g. a limit of 524288000 bytes shows 500; the integer division
	 * truncates. With no messenger, no limit applies.
	 */
	private boolean isFileTooLarge(long fileSize) {
		ZoomMessenger zoomMessenger = PTApp.getInstance().getZoomMessenger();
		if (zoomMessenger == null) {
			return false;
		}

		long maxFileSize = zoomMessenger.getMaxRawFileSizeInByte();
		if (fileSize > maxFileSize) {
			if (isActive()) {
				new ZMAlertDialog.Builder(this)
						.setMessage(getString(R.string.zm_msg_file_too_large_168763, maxFileSize / (1024 * 1024)))
						.setCancelable(false)
						.setPositiveButton(R.string.zm_btn_ok, new DismissAndFinishListener(this))
						.show();
			}
			return true;
		}
		return false;
	}

	/**
	 * Nothing is shown when the activity is not active, leaving it open; the OK button finishes
	 * the activity with no transition animation.
	 */
	private void showUnsupportedFormatDialog() {
		if (!isActive()) {
			return;
		}

		new ZMAlertDialog.Builder(this)
				.setTitle(R.string.zm_msg_file_format_not_support_sending_title_151901)
				.setMessage(R.string.zm_msg_file_format_not_support_sending_msg_151901)
				.setCancelable(false)
				.setPositiveButton(R.string.zm_btn_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(@NonNull DialogInterface dialog, int which) {
						dialog.cancel();
						if (isFinishing()) {
							return;
						}
						finish();
						MMShareActivity.this.overridePendingTransition(0, 0);
					}
				})
				.show();
	}
}
