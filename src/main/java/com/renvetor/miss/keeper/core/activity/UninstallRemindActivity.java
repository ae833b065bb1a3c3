/*
 * Full-screen screen shown after an app is removed, giving its name and the freed size, both in
 * bold white. Callers use start, which passes the name and size as intent extras. onCreate binds
 * the data-binding layout, picks the ad or no-ads variant in bindViews and builds the message. It
 * then wires the close button to finish, logs a display event, requests an ad when the ad variant
 * is shown and records the show time in AppPrefs.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.UninstallActivityBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.analytics.Analytics;
import com.renvetor.miss.keeper.core.ad.AdConfig;
import com.renvetor.miss.keeper.core.view.AdContainer;

public class UninstallRemindActivity extends BaseActivity
{
	private UninstallActivityBinding binding;
	private TextView                 messageView;
	private AdContainer              adContainer;
	private ImageView                closeButton;
	
	public static void start(Context context, String appName, String size)
	{
		Intent intent = new Intent(context, UninstallRemindActivity.class);
		// The new-task flag lets this be started from a non-activity context such as a service or
		// receiver.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("name", appName);
		intent.putExtra("size", size);
		context.startActivity(intent);
	}
	
	@Override
	protected boolean hasCustomLayout()
	{
		// Returning true makes BaseActivity skip its toolbar layout, so the data-binding call in
		// onCreate sets the whole window content.
		return true;
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_uninstall);
		bindViews();
		String nameStr = getIntent().getStringExtra("name");
		String sizeStr = getIntent().getStringExtra("size");
		SpannableString spannableString = new SpannableString(
			"Uninstalled " + nameStr + " successfully. Released " + sizeStr + " of junk files.");
		// Spans use offsets into the built text; with name "Foo" and size "12 MB", the
		// 12-character prefix puts the name at 12 to 15, and the 24-character middle puts the size
		// start at 39.
		spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), "Uninstalled ".length(),
								"Uninstalled ".length() + nameStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD), "Uninstalled ".length(),
								"Uninstalled ".length() + nameStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The size span's end is counted back from the string's end: 59 total minus the
		// 15-character tail gives 44, so it covers the whole size text whatever its length.
		spannableString.setSpan(new ForegroundColorSpan(Color.WHITE),
								"Uninstalled ".length() + nameStr.length() + " successfully. Released "
									.length(),
								spannableString.length() - " of junk files.".length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new StyleSpan(Typeface.BOLD),
								"Uninstalled ".length() + nameStr.length() + " successfully. Released "
									.length(),
								spannableString.length() - " of junk files.".length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageView.setText(spannableString);
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View view)
			{
				finish();
			}
		});
		Analytics.logEvent("uninstall_dialog", "display", null);
		// adContainer is only assigned in the ad variant, so with a billing SKU it stays null and
		// no ad is requested.
		if (adContainer != null)
		{
			adContainer.loadAd(AdConfig.getUninstallAdKey(),
							   null, 137290);
		}
		AppPrefs.setLastUninstallDialogShowTime();
	}
	
	// Shows the layout variant with or without an ad slot and picks its views
	private void bindViews()
	{
		// A billing SKU selects the no-ads include; exactly one include is made visible, and
		// messageView and closeButton point at views inside that visible one.
		if (AppPrefs.hasAnyBillingSku())
		{
			binding.includeUninstall.getRoot().setVisibility(View.GONE);
			binding.includeUninstallNoAds.getRoot().setVisibility(View.VISIBLE);
			messageView = binding.includeUninstallNoAds.messageView;
			closeButton = binding.includeUninstallNoAds.closeButton;
		}
		else
		{
			binding.includeUninstall.getRoot().setVisibility(View.VISIBLE);
			binding.includeUninstallNoAds.getRoot().setVisibility(View.GONE);
			messageView = binding.includeUninstall.messageView;
			adContainer = binding.includeUninstall.adContainer;
			closeButton = binding.includeUninstall.closeButton;
		}
	}
}
