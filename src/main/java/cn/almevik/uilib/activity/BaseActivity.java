/*
 * Base activity that pushes each instance onto a static stack of weak references in onCreate, so
 * static helpers can find the top activity or finish activities by class or all at once. It tracks
 * foreground state between onResume and onPause. It runs runtime permission checks that store a
 * tip and a success command under an incrementing request code for onRequestPermissionsResult to
 * pick up. It keeps a list of delayed runnables posted through UIHandlers, which onDestroy
 * cancels. Subclasses can override disableKeyBack to swallow the back key, and getDataListener to
 * supply what getDefaultDataListener returns.
 */
package cn.almevik.uilib.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;

import cn.almevik.androidsupport.common.UIHandlers;
import cn.almevik.javasupport.utils.Command;
import cn.almevik.javasupport.utils.StringUtils;
import cn.almevik.javasupport.utils.WeakReferenceUtils;
import cn.almevik.uilib.utils.AutoSizeManager;
import cn.almevik.uilib.utils.SoftKeyBoardUtils;
import cn.almevik.uilib.utils.UILogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class BaseActivity extends TagActivity implements PluginActivity {
	/**
	 * Shared by all instances. Only the top entry is ever popped (in onDestroy), so entries for
	 * activities destroyed beneath others stay on the stack, and their referents may later be
	 * cleared.
	 */
	static Stack<WeakReference<Activity>> mActivityStack = new Stack<WeakReference<Activity>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SoftKeyBoardUtils.hideSoftKeyBoard(this);
		mActivityStack.push(new WeakReference<Activity>(this));
	}

	@Override
	protected void onResume() {
		mIsForeground = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		mIsForeground = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pops only when this activity is on top; otherwise its entry remains.
		if (!mActivityStack.empty() && WeakReferenceUtils.get(mActivityStack.peek()) == this) {
			mActivityStack.pop();
		}

		// Cancels this activity's pending delayed tasks so none run after destruction.
		removeAllRunningTask();
	}

	public static void finishActivityByClass(Class<?>... clazzes) {
		for (Class<?> clazz : clazzes) {
			for (WeakReference<Activity> refer : mActivityStack) {

				Activity ac = WeakReferenceUtils.get(refer);

				// Matches by exact class name, so subclasses of a requested class are not
				// finished.
				if (ac!=null && ac.getClass().getName().equals(clazz.getName())) {
					ac.finish();
				}
			}
		}
	}

	public static void finishAllActivity() {
		for (WeakReference<Activity> refer : mActivityStack) {
			Activity ac = WeakReferenceUtils.get(refer);
			if (ac != null) {
				ac.finish();
			}
		}
		// Ends the process right after the finish requests are issued.
		System.exit(0);
	}

	public static Activity getTopActivity() {
		if (!mActivityStack.empty()) {
			// Can be null when the top reference has been cleared.
			return WeakReferenceUtils.get(mActivityStack.peek());
		}
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false skips super.onKeyDown, where the default back handling starts, so back
		// does not close the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && disableKeyBack()) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private boolean mIsForeground;

	/**
	 * Incremented before each use, so the first request uses code 2. Each code maps to the denial
	 * tip and the success command.
	 */
	int requestCode = 1;
	Map<Integer, Pair<String, Command>> commandMap = new HashMap<Integer, Pair<String,Command>>();

	public void checkPermission(String[] permission, String tip, Command successCmd){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			requestCode++;
			commandMap.put(requestCode, Pair.create(tip, successCmd));

			String[] deniedPermissions = getDeniedPermissions(permission);
			if (!StringUtils.isEmpty(deniedPermissions))
			{
				// Only the missing permissions are requested; the answer arrives in
				// onRequestPermissionsResult under this code.
				requestPermissions(deniedPermissions, requestCode);
			} else{
				successCmd.execute();
			}
		} else {
			successCmd.execute();
		}
	}

	public void checkPermission(String[] permission, String tip, Command failCmd, Command successCmd){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			requestCode++;
			commandMap.put(requestCode, Pair.create(tip, successCmd));

			String[] deniedPermissions = getDeniedPermissions(permission);
			if (!StringUtils.isEmpty(deniedPermissions))
			{
				// Runs whenever any permission is missing, before the system prompt appears. It is
				// not stored, so the result path can only run the success command or show the
				// dialog.
				failCmd.execute();
				requestPermissions(deniedPermissions, requestCode);
			} else{
				successCmd.execute();
			}
		} else {
			successCmd.execute();
		}
	}

	private String[] getDeniedPermissions(String[] permisions){
		List<String> dlist = new ArrayList<String>();
		for (String p : permisions)
		{
			if (getPackageManager().checkPermission(p, getPackageName())!= PackageManager.PERMISSION_GRANTED){
				dlist.add(p);
			}
		}
		// Empty when every permission is already granted, which sends the caller straight to
		// successCmd.
		return dlist.toArray(new String[dlist.size()]);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		// An empty result, as with a cancelled request, does nothing and leaves the map entry in
		// place.
		if (grantResults.length > 0)
		{
			Pair<String, Command> tp = commandMap.remove(requestCode);
			boolean success = true;
			for (int i = 0 ; i < grantResults.length; i++){
				// Every permission must be granted, e.g. {GRANTED, DENIED} ends with success
				// false.
				success &= grantResults[i]==PackageManager.PERMISSION_GRANTED;
			}

			if (tp == null) {
				// Nothing is pending for this request code, e.g. after the activity was recreated.
			} else if (success){
				tp.second.execute();
			} else {
				// Shows the stored tip with no extra click listeners.
				createNoPermissionDialogue(this, "提示", tp.first, "去设置", "取消", null, null).show();
			}

		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	protected Dialog createNoPermissionDialogue(final Context context, String title, String msg, String posTitle, String nevTitle,
								   final OnClickListener posClk, final OnClickListener nevClk){
		AlertDialog.Builder build = new AlertDialog.Builder(context);
		build.setTitle(title).setMessage(msg);
		// The positive button shows nevTitle, dismisses, then calls posClk. The negative button
		// shows posTitle and opens settings. From onRequestPermissionsResult, "取消" therefore sits
		// on the positive button.
		build.setPositiveButton(nevTitle, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (posClk!=null) posClk.onClick(dialog, which);
			}
		});
		// opens this app's details page in the system settings
		build.setNegativeButton(posTitle, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent();
				// NEW_TASK lets startActivity work even when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// API 9 and up open the app details screen by package URI; older versions target
				// the settings InstalledAppDetails component with the package name as an extra.
				if (Build.VERSION.SDK_INT >= 9)
				{
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					intent.setData(Uri.fromParts("package", context.getPackageName(), null));
				} else if (Build.VERSION.SDK_INT <= 8){
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
					intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
				}
				context.startActivity(intent);

				dialog.dismiss();
			}
		});
		return build.create();
	}

	public boolean isTopActivity() {
		return !mActivityStack.empty() && WeakReferenceUtils.get(mActivityStack.peek()) == this;
	}

	public <T extends View> T findView(int id) {
		// Unchecked cast: a wrong T only fails with ClassCastException where the result is
		// assigned.
		return (T) findViewById(id);
	}

	public <T extends View> T findView(View root, int id) {
		return (T) root.findViewById(id);
	}

	/**
	 * Set during construction, before onCreate, by calling the overridable getDataListener, so an
	 * override runs before the subclass's own fields are initialized.
	 */
	private Object m_dataListener = getDataListener();

	protected Object getDataListener() {
		return null;
	}

	@Override
	public Object getDefaultDataListener() {
		return m_dataListener;
	}
	
	public void gotoActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}
	
	public void gotoActivity(Intent intent) {
		startActivity(intent);
	}
	
	public boolean isForeground(){
		return mIsForeground;
	}

	protected void resetSize(final View target, final int weightW, final int weightH)
	{
		AutoSizeManager.get().resetSize(target, weightW, weightH);
	}

	protected void resetMargin(final View target, final int weightW, final int weightH, final int weightW1, final int weightH1)
	{
		AutoSizeManager.get().resetMargin(target, weightW, weightH, weightW1, weightH1);
	}

	ArrayList<Runnable> mDelayRunningTask = new ArrayList<>();

	protected void executeDelayedTask(Runnable r, long delayMilliseconds) {
		// Reposting the same runnable first removes its earlier post, so it runs once, after the
		// newest delay.
		if (mDelayRunningTask.contains(r)) {
			mDelayRunningTask.remove(r);
			UIHandlers.removeCallback(r);
		}

		UIHandlers.postDelayed(r, delayMilliseconds);
		mDelayRunningTask.add(r);
	}

	private void removeAllRunningTask() {
		// Iterates over a copy, then replaces the list with a new empty one.
		ArrayList<Runnable> list = new ArrayList<>(mDelayRunningTask);
		for (Runnable r : list) {
			UIHandlers.removeCallback(r);

			UILogUtils.logD("remove running task:" + r);
		}

		mDelayRunningTask = new ArrayList<>();
	}

	protected boolean disableKeyBack(){
		return false;
	}
}
