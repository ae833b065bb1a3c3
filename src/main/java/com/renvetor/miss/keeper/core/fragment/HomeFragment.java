/*
 * Home screen that shows a device score, a temperature and three feature cards, and runs a staged
 * boost animation that ends on a result screen. On view creation it starts the presenter, builds
 * an intro animator from 100 to the presenter's score, builds three card slide animators, wires
 * the feature buttons, and loads installed apps on an io thread into the application object.
 * Tapping the boost button or score ball slides the cards in; the last card's landing starts the
 * boost progress and the scan animator. When the scan reaches 100 the home is reset and the result
 * screen opens. Bus events update the temperature unit, the score, ad visibility and the stored
 * app list.
 */
package com.renvetor.miss.keeper.core.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.HomeFragmentBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.CleanerMasterApplication;
import com.renvetor.miss.keeper.analytics.Analytics;
import com.renvetor.miss.keeper.core.ad.AdCacheManager;
import com.renvetor.miss.keeper.core.ad.AdConfig;
import com.renvetor.miss.keeper.core.ad.AdManager;
import com.renvetor.miss.keeper.core.activity.AppManagerActivity;
import com.renvetor.miss.keeper.core.activity.CleanJunkActivity;
import com.renvetor.miss.keeper.core.activity.CpuCoolerActivity;
import com.renvetor.miss.keeper.core.activity.HomeActivity;
import com.renvetor.miss.keeper.core.activity.PhoneBoostActivity;
import com.renvetor.miss.keeper.core.activity.ResultActivity;
import com.renvetor.miss.keeper.core.mvp.contract.home.HomePresenter;
import com.renvetor.miss.keeper.core.mvp.contract.home.HomeView;
import com.renvetor.miss.keeper.core.model.event.AdsRemoveEvent;
import com.renvetor.miss.keeper.core.model.event.IgnoreAppAddEvent;
import com.renvetor.miss.keeper.core.model.event.PackageLoadCompleteEvent;
import com.renvetor.miss.keeper.core.model.event.ResultBackEvent;
import com.renvetor.miss.keeper.core.model.event.TemperatureUnitChangeEvent;
import com.renvetor.miss.keeper.core.presenter.HomePresenterImpl;
import com.renvetor.miss.keeper.core.utils.AppInfo;
import com.renvetor.miss.keeper.core.utils.TemperatureConverter;
import com.renvetor.miss.keeper.core.view.LoadingProcessView;
import com.sydetec.suandroidbase.statics.StatsLogger;
import com.sydetec.suandroidbase.utils.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements HomeView so the presenter, created in onCreate with this fragment, can push readings
 * back, such as showTemperature.
 */
public class HomeFragment extends BaseFragment implements HomeView {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Created in onCreate, started in onViewCreated and stopped in onDestroy; setPresenter can
     * replace it.
     */
    private HomePresenter presenter;

    // data binding
    private HomeFragmentBinding binding;
    // animations
    private Animation circleAnimation;
    private ValueAnimator introAnimator; //开屏动画
    /**
     * Null until the intro animator ends or resetHome runs, because it must start from the score
     * then shown in scoreText.
     */
    private ValueAnimator scanAnimator; //中间球动画
    private ValueAnimator topCardAnimator; //boost点击动画
    private ValueAnimator midCardAnimator;
    private ValueAnimator bottomCardAnimator;
    // cpu cooler info
    private String temperature;
    /**
     * Random offset of 0 to 9, drawn once per view creation and added to every fresh reading in
     * showTemperature.
     */
    private int temperatureBase;

    /**
     * Makes the intro play on the first resume of this fragment instance only, not on every
     * resume.
     */
    private boolean animationStarted = false;

    // result activity ad
    private String adUnitId = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomePresenterImpl(this);
        // One rotation animation shared by the intro and scan animators; each starts it on
        // scoreCircle at its start and clears it at its end, and only one of them runs at a time.
        circleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_score_circle);
        circleAnimation.setInterpolator(new LinearInterpolator());

        // Lets the @Subscribe methods below receive bus events; paired with unregister in
        // onDestroy so the bus drops this instance.
        RxBus.get().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept in a field and used by nearly every other method, so view work
        // elsewhere assumes onCreateView has already run.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
        binding.giftBox.setImageAssetsFolder("Image.Gift");
        binding.giftBox.playAnimation();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initial condition, before start() delivers the first reading
        temperatureBase = new Random().nextInt(10);
        presenter.start();

        // ad
        if (!AppPrefs.hasAnyBillingSku()) {
            // Without any purchased billing SKU a bottom ad is requested into the binding; with
            // one, the ad area and gift box are hidden and the header is resized.
            AdManager.requestFbAd(binding, "ad_place_home_bottom");
        } else {
            hideAds();
        }

        // init animator
        introAnimator = createCountUpAnimator();

        // Durations of 500, 600 and 700 ms make the cards land one after another, each sliding
        // from the right screen edge into place.
        topCardAnimator = createSlideAnimator(binding.boostCard, 500);
        midCardAnimator = createSlideAnimator(binding.autoKillCard, 600);
        bottomCardAnimator = createSlideAnimator(binding.junkCard, 700);
        // once the bottom card has slid in, start the boost progress and the scan
        bottomCardAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The 300 ms delay runs after the last card lands, then starts the boost progress,
                // whose finish listener chains auto-kill and junk, and the scan animator alongside
                // it; this needs scanAnimator to exist, which startBoostAnimation ensures by
                // ending the intro.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.boostPendingIcon.setVisibility(View.GONE);
                        binding.boostProgress.setVisibility(View.VISIBLE);
                        binding.boostProgress.start();
                        scanAnimator.start();
                    }
                }, 300);
            }
        });

        // set click listener
        binding.boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("boost", "click", "button");
                startBoostAnimation();
            }
        });
        binding.scoreBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("boost", "click", "ball");
                startBoostAnimation();
            }
        });
        // set up card positions
        resetCardPositions();
        // show real data
        showBoostMessage(presenter.getBoostedCount(getContext()));
        // Cards first show the presenter's stored counts; resetHome later overwrites them with
        // zeros after a boost.
        showAutoKillMessage(presenter.getAutoKillCount(getContext()));
        showJunkSize(presenter.getJunkSize(getContext()));
        // setup animations
        setupBoostProgress();
        // Each progress view gets its finish listener and a duration of 500 ms after a previous
        // boost or 3000 ms before one.
        setupAutoKillProgress();
        setupJunkProgress();


        // The result ad unit id is set only when the remote config flag is true; otherwise null is
        // passed to every preload below.
        if (FirebaseRemoteConfig.getInstance().getBoolean("result_use_admob")) {
            adUnitId = "ca-app-pub-0000000000000000/0000000000";
        }

        // junk button listener
        binding.junkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("junk", "click", "home");
                Intent intent = new Intent(getContext(), CleanJunkActivity.class);
                // Request code 100 is used for both the junk and the phone boost launches.
                startActivityForResult(intent, 100);

                // preload result activity
                AdCacheManager.preload(getContext(), AdConfig.getJunkCleanResultKey(), adUnitId, 136007);
                ((HomeActivity) getActivity()).onFeatureStarted();
            }
        });
        // phone boost button listener
        binding.phoneBoostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("phone_boost", "click", "home");
                Intent intent = new Intent(getContext(), PhoneBoostActivity.class);
                startActivityForResult(intent, 100);

                // preload result activity
                AdCacheManager.preload(getContext(), AdConfig.getPhoneBoostResultKey(), adUnitId, 136008);
                ((HomeActivity) getActivity()).onFeatureStarted();

            }
        });
        // cpu cooler button listener
        binding.cpuCoolerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("cpu_cooler", "click", "home");
                // Passes the last shown temperature string, which is still null if showTemperature
                // has not run yet.
                CpuCoolerActivity.start(getContext(), temperature);

                // preload result activity
                AdCacheManager.preload(getContext(), AdConfig.getCpuCoolerResultKey(), adUnitId, 136009);
                ((HomeActivity) getActivity()).onFeatureStarted();

            }
        });

        binding.appManagerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("home", "click", "app_manager");
                AppManagerActivity.start(getContext());
            }
        });

        // The result is not kept; completion, posted on the bus, happens only when the list was
        // non-empty, since loadApps turns a null or empty list into onError.
        loadApps()
                .subscribe(new Subscriber<List<AppInfo>>() {
                    @Override
                    public void onCompleted() {
                        RxBus.get().post(new PackageLoadCompleteEvent());//加载APP完成的消息
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.println(e.toString());
                    }

                    @Override
                    public void onNext(List<AppInfo> appInfoList) {
                        storeApps(appInfoList);
                    }

                    private void storeApps(List<AppInfo> appInfoList) {
                        CleanerMasterApplication.getInstance().setAppList(appInfoList);
                    }
                });

        // The gift box click logs through StatsLogger rather than Analytics before opening the
        // gift activity.
        binding.giftBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatsLogger.logEvent("gift_box" , "click" , null);
                openGiftAd();
            }
        });
    }

    /**
     * Wraps presenter.loadInstalledApps in an Observable that does nothing until subscribed; the
     * load then runs on an io thread and results arrive on the main thread. A non-empty list gives
     * one onNext then onCompleted; a null or empty list gives onError instead.
     */
    private Observable<List<AppInfo>> loadApps() {
        return Observable.create(new Observable.OnSubscribe<List<AppInfo>>() {
            @Override
            public void call(Subscriber<? super List<AppInfo>> subscriber) {
                emitApps(subscriber);
            }

            private void emitApps(Subscriber<? super List<AppInfo>> subscriber) {
                List<AppInfo> appInfoList = presenter.loadInstalledApps();
                if (appInfoList != null && appInfoList.size() > 0) {
                    subscriber.onNext(appInfoList);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable("empty list error"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Used at view creation when a SKU is owned and again on AdsRemoveEvent; stops and hides the
     * gift box, hides the ad container and gives the header a fixed height of 244 dp converted to
     * pixels.
     */
    private void hideAds() {
        binding.giftBox.cancelAnimation();
        binding.giftBox.clearAnimation(); //清除动画
        binding.giftBox.setVisibility(View.GONE);
        binding.adContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.headerLayout.getLayoutParams();
        layoutParams.height = ScreenUtils.dpToPx(getContext(), 244.0F);
        binding.headerLayout.setLayoutParams(layoutParams);
    }


    /**
     * The intro starts on the first resume only. resume() undoes the pauses made in onStop; on an
     * animator that was never paused, such as a card animator before any tap, it has no effect.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!animationStarted) {
            animationStarted = true;
            introAnimator.start();
        }
        if (scanAnimator != null) {
            scanAnimator.resume();
        }
        topCardAnimator.resume();
        midCardAnimator.resume();
        bottomCardAnimator.resume();
    }

    @Override
    public void setPresenter(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onStop() {
        // stop all animations
        circleAnimation.cancel();
        // Paused, not cancelled: a cancel would run their end listeners and so go on with the
        // boost in the background. onResume resumes them. Still null if the intro never finished.
        if (scanAnimator != null) {
            scanAnimator.pause();
        }
        topCardAnimator.pause();
        midCardAnimator.pause();
        bottomCardAnimator.pause();

        binding.boostProgress.stop();
        binding.autoKillProgress.stop();
        binding.junkProgress.stop();

        super.onStop();
    }

    /**
     * The base class unsubscribes the shared subscriptions first; then the presenter is stopped
     * and the bus registration from onCreate is removed so no event reaches this destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();

        RxBus.get().unregister(this);
    }

    @Override
    public String getPageName() {
        return "home";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }

    /**
     * Puts the screen back to its pre-boost state after a scan: header, shortcuts and boost button
     * shown, cards hidden and moved off screen, pending icons back, titles in the dim color and
     * regular font, messages zeroed, listeners and durations rebound. It also builds a new scan
     * animator from the score shown at that moment, so a later boost runs without replaying the
     * intro.
     */
    private void resetHome() {
        binding.headerLayout.setVisibility(View.VISIBLE);
        binding.shortcutLayout.setVisibility(View.VISIBLE);
        binding.cardLayout.setVisibility(View.GONE);
        binding.boostButton.setVisibility(View.VISIBLE);
        binding.boostPendingIcon.setVisibility(View.VISIBLE);
        binding.boostProgress.setVisibility(View.GONE);
        binding.boostTitle.setText(R.string.home_phone_boost_title);
        binding.boostTitle.setTextColor(Color.parseColor("#B3FFFFFF"));
        binding.boostTitle.setFont(getContext(), getString(R.string.font_regular));
        binding.autoKillPendingIcon.setVisibility(View.VISIBLE);
        binding.autoKillProgress.setVisibility(View.GONE);
        binding.autoKillTitle.setText(R.string.home_auto_kill_title);
        binding.autoKillTitle.setTextColor(Color.parseColor("#B3FFFFFF"));
        binding.autoKillTitle.setFont(getContext(), getString(R.string.font_regular));
        binding.junkPendingIcon.setVisibility(View.VISIBLE);
        binding.junkProgress.setVisibility(View.GONE);
        binding.junkTitle.setText(R.string.home_junk_clean_title);
        binding.junkTitle.setTextColor(Color.parseColor("#B3FFFFFF"));
        binding.junkTitle.setFont(getContext(), getString(R.string.font_regular));
        // set data binding
        resetCardPositions();
        showBoostMessage(0);
        showAutoKillMessage(0);
        showJunkSize(0.0F);
        // set up animators
        scanAnimator = createScanAnimator();
        setupBoostProgress();
        setupAutoKillProgress();
        setupJunkProgress();
    }

    /**
     * 从100到presenter.getScore()<br/>
     * 时间2秒或3秒
     */
    private ValueAnimator createCountUpAnimator() {
        // Starts at 100 and ends at presenter.getScore(); with a score of 72 it counts 100 down to
        // 72. Each frame writes the value to scoreText and takes its colour, status text and
        // button image from the presenter. The end listener creates the scan animator, which reads
        // the final value back from scoreText, so the scan begins where the intro stopped.
        ValueAnimator animator = ValueAnimator.ofInt(100, presenter.getScore());
        if (AppPrefs.isBoostedAlready()) {
            animator.setDuration(2000);
        } else {
            animator.setDuration(3000);
        }
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                binding.scoreText.setText(String.valueOf(value));
                binding.scoreText.setTextColor(presenter.getScoreColor(value));
                binding.scoreStatusText.setTextColor(presenter.getScoreColor(value));
                binding.scoreCircle.setColorFilter(presenter.getScoreColor(value));
                binding.scoreStatusText.setText(presenter.getScoreStatus(value));
                binding.boostButton.setImageResource(presenter.getScoreButtonImage(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                binding.scoreStatusText.setVisibility(View.GONE);
                binding.scoreCircle.setVisibility(View.VISIBLE);
                binding.scoreCircle.startAnimation(circleAnimation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.scoreCircle.setVisibility(View.INVISIBLE);
                binding.scoreCircle.clearAnimation();
                binding.scoreStatusText.setVisibility(View.VISIBLE);
                // The boost button only appears once the intro has finished.
                binding.boostButton.setVisibility(View.VISIBLE);
                // set scan animator
                scanAnimator = createScanAnimator();
            }
        });
        return animator;
    }

    /**
     * 从当前分数到100
     */
    private ValueAnimator createScanAnimator() {
        // Starts from the integer in scoreText, so that text must hold a plain number here; after
        // an intro ending at 72 it animates 72 to 100 over 10000 ms, or over 2500 ms when AppPrefs
        // reports an earlier boost.
        ValueAnimator animator = ValueAnimator.ofInt(Integer.parseInt(binding.scoreText.getText().toString()), 100);
        if (AppPrefs.isBoostedAlready()) {
            animator.setDuration(2500);
        } else {
            animator.setDuration(10000);
        }

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                binding.scoreText.setText(String.valueOf(value));
                binding.scoreText.setTextColor(presenter.getScoreColor(value));
                binding.scoreStatusText.setTextColor(presenter.getScoreColor(value));
                binding.scoreCircle.setColorFilter(presenter.getScoreColor(value));
                binding.scoreStatusText.setText(presenter.getScoreStatus(value));
                binding.boostButton.setImageResource(presenter.getScoreButtonImage(value));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The button stays hidden through the scan until resetHome shows it again.
                binding.boostButton.setVisibility(View.INVISIBLE);
                binding.scoreStatusText.setVisibility(View.GONE);
                binding.scoreCircle.setVisibility(View.VISIBLE);
                // show spinner
                binding.scoreCircle.startAnimation(circleAnimation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                binding.scoreCircle.setVisibility(View.INVISIBLE);
                binding.scoreCircle.clearAnimation();
                binding.scoreStatusText.setVisibility(View.VISIBLE);
                // Half a second after the scan reaches 100 the booster result ad is preloaded, the
                // home is reset and the result screen opens.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getActivity() is null once the fragment is detached; the check skips the
                        // reset and result screen then, since getContext and getString need a
                        // host.
                        if (getActivity() != null) {
                            // preload result activity
                            AdCacheManager.preload(getContext(), AdConfig.getBoosterResultKey(), adUnitId, 135848);
                            resetHome();
                            ResultActivity.showHome(getContext());
                        }

                    }
                }, 500);
            }
        });
        return animator;
    }

    private ValueAnimator createSlideAnimator(final View view, int duration) {
        // Moves the view's translationX linearly from the screen width down to 0, from just past
        // the right edge into place; on a 1080 px wide screen the first frame sets 1080.
        ValueAnimator animator = ValueAnimator.ofInt(ScreenUtils.getScreenWidth(getContext()), 0);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                view.setTranslationX(value);
            }
        });
        return animator;
    }

    /**
     * 显示加速信息
     *
     * @param number 加速的手机数
     */
    private void showBoostMessage(int number) {
        // The resource is a format string taking the count as text; the result is parsed as HTML
        // so the resource can style it.
        final String messageFormat = getResources().getString(R.string.home_phone_boost_message);
        final String message = String.format(messageFormat, String.valueOf(number));
        binding.boostMessage.setText(Html.fromHtml(message));
    }

    /**
     * 显示阻止自动运行信息
     *
     * @param number 阻止自动运行的应用数
     */
    private void showAutoKillMessage(int number) {
        final String messageFormat = getResources().getString(R.string.home_auto_kill_message);
        final String message = String.format(messageFormat, String.valueOf(number));
        binding.autoKillMessage.setText(Html.fromHtml(message));
    }

    /**
     * 显示垃圾清理的信息
     *
     * @param size 垃圾大小
     */
    private void showJunkSize(float size) {
        final String messageFormat = getResources().getString(R.string.home_junk_clean_message);
        // The pattern keeps at most two decimals and drops trailing zeros, so 0.0 shows as 0 MB
        // and 12.5 as 12.5 MB.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        final String message = String.format(messageFormat, decimalFormat.format(size) + " MB");
        binding.junkMessage.setText(Html.fromHtml(message));
    }

    /**
     * Each finish listener marks its card done with the bold font, the finished colour and title,
     * then reveals and starts the next card's progress, giving the order boost, auto-kill, junk;
     * the junk listener ends the chain without starting anything.
     */
    private LoadingProcessView.AnimationFinishListener boostProgressListener = new LoadingProcessView.AnimationFinishListener() {
        @Override
        public void onAnimationFinish() {
            binding.boostTitle.setFont(getContext(), getString(R.string.font_bold));
            binding.boostTitle.setTextColor(Color.parseColor("#B38AFF48"));
            binding.boostTitle.setText(R.string.home_killed);
            binding.autoKillPendingIcon.setVisibility(View.GONE);
            binding.autoKillProgress.setVisibility(View.VISIBLE);
            binding.autoKillProgress.start();
        }
    };

    private LoadingProcessView.AnimationFinishListener autoKillProgressListener = new LoadingProcessView.AnimationFinishListener() {
        @Override
        public void onAnimationFinish() {
            binding.autoKillTitle.setFont(getContext(), getString(R.string.font_bold));
            binding.autoKillTitle.setTextColor(Color.parseColor("#B38AFF48"));
            binding.autoKillTitle.setText(R.string.home_killed);
            binding.junkPendingIcon.setVisibility(View.GONE);
            binding.junkProgress.setVisibility(View.VISIBLE);
            binding.junkProgress.start();
        }
    };

    private LoadingProcessView.AnimationFinishListener junkProgressListener = new LoadingProcessView.AnimationFinishListener() {
        @Override
        public void onAnimationFinish() {
            binding.junkTitle.setFont(getContext(), getString(R.string.font_bold));
            binding.junkTitle.setTextColor(Color.parseColor("#B38AFF48"));
            binding.junkTitle.setText(R.string.home_cleaned);
        }
    };

    /**
     * Called from onViewCreated and from resetHome, so the listener and duration are set again
     * before every boost; the same applies to the two setup methods below.
     */
    private void setupBoostProgress() {
        binding.boostProgress.setAnimationFinishListener(boostProgressListener);
        if (AppPrefs.isBoostedAlready()) {
            binding.boostProgress.setDuration(500);
        } else {
            binding.boostProgress.setDuration(3000);
        }
    }

    private void setupAutoKillProgress() {
        binding.autoKillProgress.setAnimationFinishListener(autoKillProgressListener);
        if (AppPrefs.isBoostedAlready()) {
            binding.autoKillProgress.setDuration(500);
        } else {
            binding.autoKillProgress.setDuration(3000);
        }
    }

    private void setupJunkProgress() {
        binding.junkProgress.setAnimationFinishListener(junkProgressListener);
        if (AppPrefs.isBoostedAlready()) {
            binding.junkProgress.setDuration(500);
        } else {
            binding.junkProgress.setDuration(3000);
        }
    }

    /**
     * Moves the cards off the right edge, each 20 px further than the card above; a width of 1080
     * gives 1080, 1100 and 1120.
     */
    private void resetCardPositions() {
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        binding.boostCard.setTranslationX(screenWidth);
        binding.autoKillCard.setTranslationX(screenWidth + 20);
        binding.junkCard.setTranslationX(screenWidth + 40);
    }


    @Override
    public void showTemperature(int temperature) {
        // While AppPrefs reports the cooler as recent, the stored temperature is kept; otherwise
        // the reading plus temperatureBase is used, so 38 with a base of 4 gives "42". Either way
        // the value is written back to AppPrefs and shown.
        if (AppPrefs.isCpuCoolerRecent()) {
            this.temperature = AppPrefs.getLastCpuTemperature();
        } else {
            this.temperature = String.valueOf(temperatureBase + temperature);
        }
        // update pref
        AppPrefs.setLastCpuTemperature(this.temperature);
        // update temp text
        updateTemperatureText();
    }

    /**
     * The stored value is treated as Celsius and converted only for display, so a unit change just
     * reruns this method; temperature must already be set to a numeric string because parseInt is
     * called on it.
     */
    private void updateTemperatureText() {
        String tempString;
        if (AppPrefs.isTemperatureUnitCelsius()) {
            tempString = Integer.parseInt(temperature) + "\u00B0C";
        } else {
            tempString = TemperatureConverter.convert(Integer.parseInt(temperature), TemperatureConverter.CELSIUS_TO_FAHRENHEIT) + "\u00B0F";
        }
        binding.temperatureText.setText(tempString);
    }

    @Subscribe
    public void onTemperatureUnitChangeEvent(TemperatureUnitChangeEvent event) {
        // Redraws the text from the value already stored, without waiting for a new reading.
        updateTemperatureText();
    }

    // raise the score a little when coming back from a result
    @Subscribe
    public void onResultBackEvent(ResultBackEvent event) {
        // Adds a random 0 to 9 to the shown score and caps it at 100, so 95 plus 8 gives 103,
        // shown as 100. Only the text, colours, status and button image change; scoreCircle is
        // left as it is.
        int bonus = new Random().nextInt(10);
        int result = bonus + Integer.parseInt(binding.scoreText.getText().toString());

        if (result > 100) {
            result = 100;
        }

        binding.scoreText.setText(String.valueOf(result));
        binding.scoreText.setTextColor(presenter.getScoreColor(result));
        binding.scoreStatusText.setText(presenter.getScoreStatus(result));
        binding.boostButton.setImageResource(presenter.getScoreButtonImage(result));
        binding.scoreStatusText.setTextColor(presenter.getScoreColor(result));

    }

    /**
     * Switches from the header to the card view and slides all three cards in; the rest of the
     * boost follows from the bottom card's end listener. The boost time is written to AppPrefs at
     * the moment of the tap, before any card moves.
     */
    private void startBoostAnimation() {
        ((HomeActivity) getActivity()).onFeatureStarted();
        // A tap during the intro count-up ends it first, so the scan animator exists when the
        // cards land.
        if (introAnimator.isRunning()) {
            introAnimator.end();
        }
        AppPrefs.setLastBoosterTime();
        binding.boostButton.setVisibility(View.GONE);
        binding.headerLayout.setVisibility(View.GONE);
        binding.shortcutLayout.setVisibility(View.GONE);
        binding.cardLayout.setVisibility(View.VISIBLE);
        topCardAnimator.start();
        midCardAnimator.start();
        bottomCardAnimator.start();
    }

    /**
     * The activity class is looked up by name at run time, so it opens only when that class is
     * present; any exception, a missing class included, is caught and nothing opens.
     */
    public void openGiftAd() {
        try {
            Class<?> mvActivity = Class.forName("com.mobvista.msdk.shell.MVActivity");
            Intent intent = new Intent(getContext(), mvActivity);
            intent.putExtra("unit_id", "00000");
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Removes the first app whose package name matches the ignored app from the shared list in
     * place; breaking right after the remove stops the loop before the iterator steps over the
     * changed list, which a fail-fast list would reject with ConcurrentModificationException.
     */
    @Subscribe
    public void onIgnoreAppAdd(IgnoreAppAddEvent event) {
        List<AppInfo> appList = CleanerMasterApplication.getInstance().getAppList();
        if (appList != null) {
            for (AppInfo appInfo : appList) {
                if (appInfo.getPackageName().equals(event.getIgnoredApp().packageName)) {
                    appList.remove(appInfo);
                    break;
                }
            }
        }
    }

    /**
     * Hides ads the same way as when a SKU is already owned at view creation, then makes one more
     * static call.
     */
    @Subscribe
    public void onAdsRemoved(AdsRemoveEvent adsRemoveEvent) {
        hideAds();
        com.ducaller.fsdk.b.a.b();

    }

}
