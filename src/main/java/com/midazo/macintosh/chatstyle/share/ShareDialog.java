/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists every app accepting a
 * text/plain ACTION_SEND intent in a three-column grid. Each entry is a ShareItem carrying the
 * text to share. onCreate sets up the views first, then queries the package manager and builds one
 * item per resolved activity with a scaled icon, a name and an intent. Messenger, a "Copy to
 * clipboard" target and Twitter get special handling. Each name picks a sort rank from
 * typeIndices, and the list is sorted so ranked apps come first. A tap goes to OnShareListener
 * while the dialog is showing; the dialog never launches an intent itself.
 */
package com.midazo.macintosh.chatstyle.share;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.midazo.macintosh.chatstyle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog extends Dialog implements View.OnClickListener
{
	private final List<ShareItem> items = new ArrayList<>();
	/**
	 * Static, so all dialogs share one map; each populateShareTargets call writes the same seven
	 * entries again.
	 */
	private static final Map<String, Integer> typeIndices = new HashMap<>();
	private ShareAdapter adapter;
	private RecyclerView recyclerView;
	private ImageView closeButton;
	private TextView cancelButton;
	private Context context;
	private OnShareListener listener;
	private String text = "";

	public ShareDialog(Context context, int theme, OnShareListener listener, String text)
	{
		super(context, theme);
		this.context = context;
		this.listener = listener;
		this.text = text;
	}

	private Bitmap toBitmap(Drawable drawable) {
		// Needs a drawable with a positive intrinsic width and height, since createBitmap rejects
		// sizes of zero or less.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	private void initViews() {
		setContentView(R.layout.dialog_share_sns);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// Starts from the current window attributes so only width, height and gravity change.
		lp.copyFrom(getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
		getWindow().setWindowAnimations(R.style.DialogShareSNSAnimation);

		recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
		closeButton = (ImageView) findViewById(R.id.mImgClose);
		cancelButton = (TextView) findViewById(R.id.mTvCancel);
		closeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void populateShareTargets() {
		final float density = context.getResources().getDisplayMetrics().density;
		adapter = new ShareAdapter(items, density, new ShareAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Taps are forwarded only while the dialog is showing, which includes the 500 ms
				// before a delayed cancel closes it.
				if (ShareDialog.this.isShowing())
					listener.onShare(items.get(position));
			}
		});

		RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 3);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		

		// Lower values sort first; ShareItem upper-cases these keys, so a label such as "Copy to
		// clipboard" still matches "Copy to Clipboard" and gets rank 6.
		typeIndices.put("Twitter", 0);
		typeIndices.put("Facebook Messenger", 1);
		typeIndices.put("Facebook", 2);
		typeIndices.put("Gmail", 3);
		typeIndices.put("Line", 4);
		typeIndices.put("Email", 5);
		typeIndices.put("Copy to Clipboard", 6);

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> shareIntents = packageManager.queryIntentActivities(sendIntent, 0);

		// If no activity accepts text/plain, the grid stays empty.
		if (0 < shareIntents.size()) {
			// 50dp in pixels, for example 150.5 truncated to 150 at density 3.0.
			final int px = (int) (50 * density + 0.5f);

			for (ResolveInfo resolveInfo : shareIntents) {
				ShareItem shareItem = new ShareItem();
				shareItem.setAliases(typeIndices);
				String pkgName = resolveInfo.activityInfo.packageName;
				// Used only to spot Twitter's direct-message target below.
				String activityName = resolveInfo.activityInfo.parentActivityName;
				
				shareItem.setPackage(pkgName);
				Bitmap bitmap = toBitmap(resolveInfo.loadIcon(packageManager));
				bitmap = Bitmap.createScaledBitmap(bitmap, px, px, true);
				Drawable icon = new BitmapDrawable(context.getResources(), bitmap);
				shareItem.setIcon(icon);

				if (pkgName.equals("com.facebook.orca")) {
					shareItem.setName("Facebook Messenger");
					shareItem.setText(text);
				} else if (resolveInfo.activityInfo.loadLabel(packageManager).toString().equals("Copy to clipboard")){
					shareItem.setName("Copy to Clipboard");
					Intent clipboardIntent = new Intent(context, ClipboardActivity.class);
					clipboardIntent.putExtra("CupsText", text);
					shareItem.setIntent(clipboardIntent);
				} else if (pkgName.contains("com.twitter.android")){
					shareItem.setName("Twitter");
					shareItem.setText(text);
					// Pins the exact Twitter activity, since the package can expose several send
					// targets. Renaming to "Twitter Messenger" finds no alias, so the item keeps
					// the rank 0 that "Twitter" gave it.
					shareItem.getIntent().setComponent(new ComponentName(pkgName, resolveInfo.activityInfo.name));

					if (activityName != null && activityName.contains("RootDMActivity")) {
						shareItem.setName("Twitter Messenger");
					}
					
				} else {
					// Other apps use their own label; "Gmail" ranks 3 and "Line" ranks 4, while
					// unlisted labels keep 99.
					shareItem.setName(resolveInfo.activityInfo.loadLabel(packageManager)
							.toString());
					shareItem.setText(text);
				}

				items.add(shareItem);
			}

			// Ranks lie between 0 and 99, so the subtraction cannot overflow. Collections.sort is
			// stable, so apps with equal rank keep the package manager's order.
			Collections.sort(items, new Comparator<ShareItem>() {
				@Override
				public int compare(ShareItem lhs, ShareItem rhs) {
					return lhs.getPriority() - rhs.getPriority();
				}
			});

			// The adapter was attached while the list was still empty, so it must be told to
			// redraw.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mImgClose:
				dismiss();
				break;
			case R.id.mTvCancel:
				// Cancel dismisses after a 500 ms delay on the calling thread's looper, while the
				// close icon dismisses at once.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						dismiss();
					}
				}, 500);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before populateShareTargets, which uses the recyclerView found here.
		initViews();
		populateShareTargets();
	}

	public interface OnShareListener {
		void onShare(ShareItem item);
	}
}
