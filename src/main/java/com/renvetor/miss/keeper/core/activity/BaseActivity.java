/*
 * Base activity that makes the window fullscreen, turns a notification-click extra into an RxBus
 * event and, unless a subclass reports a custom layout, wraps subclass content in a shared layout
 * whose toolbar becomes the action bar. The setContentView overloads then put content inside that
 * layout's content frame instead of replacing the whole window. The back key and the toolbar home
 * button both go through navigateBack. It first offers the event to registered back handlers,
 * newest first. If none takes it, it may start an up intent when this activity is the task root,
 * and otherwise falls back to the platform back behaviour.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hwangjr.rxbus.RxBus;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.model.event.NotificationClickEvent;
import com.renvetor.miss.keeper.core.notification.CleanerNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseActivity extends AppCompatActivity
{
	private static final String TAG = BaseActivity.class.getSimpleName();
	private Toolbar toolbar;
	private FrameLayout contentFrame;
	/**
	 * The result decides both whether onCreate inflates the toolbar layout and where
	 * setContentView puts content, so the two must agree for the activity's whole life.
	 */
	protected abstract boolean hasCustomLayout();
	
	/**
	 * Kept in registration order; dispatchBack walks it from the end so the most recently added
	 * handler is asked first, and the first one returning true stops the walk.
	 */
	private List<BackHandler> backHandlers = new ArrayList<>();
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setFullscreen();
		if (getIntent().getBooleanExtra(CleanerNotification.EXTRA_FROM_NOTIFICATION, false))
		{
			RxBus.get().post(new NotificationClickEvent());
		}
		if (!hasCustomLayout())
		{
			super.setContentView(R.layout.activity_base);
			toolbar = findViewById(R.id.toolbar);
			contentFrame = findViewById(R.id.content_frame);
			setSupportActionBar(toolbar);
			if (getSupportActionBar() != null)
			{
				getSupportActionBar().setHomeButtonEnabled(true);
				getSupportActionBar().setDisplayShowTitleEnabled(true);
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
	}
	
	@Override
	public void setContentView(@LayoutRes int layoutResID)
	{
		if (!hasCustomLayout())
		{
			// contentFrame is only set in onCreate, so content set before super.onCreate runs, or
			// when the base layout has no content_frame, is dropped.
			if (contentFrame != null)
			{
				// Each call replaces the previous content rather than stacking a second child in
				// the frame.
				contentFrame.removeAllViews();
				getLayoutInflater().inflate(layoutResID, contentFrame);
			}
		}
		else
		{
			super.setContentView(layoutResID);
		}
	}
	
	@Override
	public void setContentView(View view)
	{
		if (!hasCustomLayout())
		{
			if (contentFrame != null)
			{
				contentFrame.removeAllViews();
				contentFrame.addView(view);
			}
		}
		else
		{
			super.setContentView(view);
		}
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		if (!hasCustomLayout())
		{
			if (contentFrame != null)
			{
				contentFrame.removeAllViews();
				contentFrame.addView(view, params);
			}
		}
		else
		{
			super.setContentView(view, params);
		}
	}
	
	/**
	 * Final so subclasses change back behaviour through navigateBack, dispatchBack or back
	 * handlers; true tells handlers this came from the back key rather than the toolbar.
	 */
	@Override
	public final void onBackPressed()
	{
		navigateBack(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled;
		if (item.getItemId() == android.R.id.home)
		{
			navigateBack(false);
			handled = true;
		}
		else
		{
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
	
	protected void navigateBack(boolean fromKeyEvent)
	{
		if (!dispatchBack(fromKeyEvent))
		{
			// Only when this is the task root and a subclass supplies an up intent does back start
			// that intent and finish; getUpIntent returns null here, so by default the platform
			// back runs.
			if (isTaskRoot())
			{
				Intent upIntent = getUpIntent();
				if (upIntent != null)
				{
					startActivity(upIntent);
					finish();
					return;
				}
			}
			super.onBackPressed();
		}
	}
	
	protected boolean dispatchBack(boolean fromKeyEvent)
	{
		if (!backHandlers.isEmpty())
		{
			ListIterator<BackHandler> iterator = backHandlers.listIterator(backHandlers.size());
			while (iterator.hasPrevious())
			{
				BackHandler backHandler = iterator.previous();
				if (backHandler.handleBack(fromKeyEvent))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	protected Intent getUpIntent()
	{
		return null;
	}
	
	private void setFullscreen()
	{
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							 WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
	
	public void addBackHandler(BackHandler backHandler)
	{
		// Re-adding an existing handler moves it to the end, making it the first asked, and keeps
		// it from being in the list twice.
		if (backHandlers.contains(backHandler))
		{
			backHandlers.remove(backHandler);
		}
		backHandlers.add(backHandler);
	}
	
	public void removeBackHandler(BackHandler backHandler)
	{
		backHandlers.remove(backHandler);
	}
	
	public interface BackHandler
	{
		boolean handleBack(boolean fromKeyEvent);
	}
}
