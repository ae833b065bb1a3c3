/*
 * Hosts a web page in a WebFragment inside BaseActivity's toolbar layout, with a progress bar
 * above it. start passes the URL and title as extras, which become the fragment's arguments, and
 * the title also labels the toolbar. Back presses go to the fragment first and reach
 * BaseActivity's handling only when it declines. updateProgress and showProgress drive the bar,
 * which fades out once complete.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.fragment.WebFragment;
import com.renvetor.miss.keeper.core.view.HorizontalSmoothProgressBar;
import com.renvetor.miss.keeper.core.view.ProgressEvents;

public class WebActivity extends BaseActivity
{
	private HorizontalSmoothProgressBar progressBar;
	
	@Override
	protected boolean hasCustomLayout()
	{
		return false;
	}
	
	public static void start(Context context, String url, String title)
	{
		final Intent intent = new Intent(context, WebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("param_url", url);
		bundle.putString("param_title", title);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// hasCustomLayout is false, so this inflates into BaseActivity's content frame and the
		// toolbar stays in place.
		setContentView(R.layout.activity_web);
		progressBar = findViewById(R.id.progress_bar);
		progressBar.setOnCompleteListener(new ProgressEvents.OnCompleteListener()
		{
			@Override public void onComplete()
			{
				// On completion the bar fades out over 220 ms and only then resets to 0, so the
				// reset is not seen; showProgress restores full opacity for the next load.
				ViewCompat.animate(progressBar).alpha(0f).setDuration(220)
					.setListener(new ViewPropertyAnimatorListenerAdapter()
					{
						@Override
						public void onAnimationEnd(View v)
						{
							progressBar.setSmoothProgress(0);
						}
					});
			}
		});
		// A recreated activity keeps the fragment that the fragment manager restores.
		if (savedInstanceState == null)
		{
			showWebFragment(getIntent());
		}
	}
	
	@Override protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// A new intent while this activity is running adds a new WebFragment built from that
		// intent's extras.
		showWebFragment(intent);
	}
	
	@Override protected void navigateBack(boolean fromKeyEvent)
	{
		// The fragment is looked up by the tag it was added under in showWebFragment; if it is
		// absent or does not take the back event, BaseActivity's handlers and default back run.
		WebFragment webFragment = (WebFragment) getSupportFragmentManager()
			.findFragmentByTag("fragment_web");
		if (webFragment == null)
		{
			super.navigateBack(fromKeyEvent);
			return;
		}
		if (!webFragment.handleBack(fromKeyEvent))
		{
			super.navigateBack(fromKeyEvent);
		}
	}
	
	private void showWebFragment(Intent intent)
	{
		String title = intent.getStringExtra("param_title");
		if (title != null)
		{
			setTitle(title);
		}
		WebFragment webFragment = new WebFragment();
		webFragment.setArguments(intent.getExtras());
		getSupportFragmentManager()
			.beginTransaction()
			.add(R.id.content_view, webFragment, "fragment_web")
			.commit();
	}
	
	public void updateProgress(int progress)
	{
		// Unlike showProgress, this leaves the alpha as it is, so after a completed fade the bar
		// stays hidden.
		progressBar.setProgress(progress);
	}
	
	public void showProgress(int progress)
	{
		ViewCompat.setAlpha(progressBar, 1f);
		progressBar.setSmoothProgress(progress);
	}
}
