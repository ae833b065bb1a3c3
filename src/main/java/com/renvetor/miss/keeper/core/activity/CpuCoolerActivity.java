/*
 * Runs a simulated CPU cool-down screen. It takes a Celsius temperature string from the intent,
 * shows it in the unit chosen in AppPrefs, spins the fan and cycles loading dots, then after 1.5 s
 * calls scheduleResult. If a cool-down ran recently, it waits 2 s and opens the cooler result.
 * Otherwise it lowers the temperature by a random 1 to 3 degrees, saves the new value, rolls the
 * ticker to it, and 1.5 s after the animation ends opens the drop result. Every delayed callback
 * checks isDestroyed before touching prefs or starting another screen.
 */
package com.renvetor.miss.keeper.core.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.CpuCoolerBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.analytics.AdAwarePage;
import com.renvetor.miss.keeper.analytics.Analytics;
import com.renvetor.miss.keeper.core.utils.TemperatureConverter;
import com.robinhood.ticker.TickerUtils;

import java.util.Random;

public class CpuCoolerActivity extends BaseActivity implements AdAwarePage {

    private CpuCoolerBinding binding;

    private static Handler handler = new Handler();

    private String temperature;
    private String newTemperature;
    private int delta;

    /**
     * The extra must be a Celsius integer in decimal text. Integer.parseInt reads it for
     * Fahrenheit display and in computeNewTemperature, so a missing or non-numeric value throws
     * NumberFormatException there.
     */
    public static void start(Context context, String temperature) {
        Intent intent = new Intent(context, CpuCoolerActivity.class);
        intent.putExtra("temperature", temperature);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.toolbar_title_cpucooler);

        binding = DataBindingUtil.setContentView(CpuCoolerActivity.this, R.layout.activity_cpu_cooler);

        // Kept as the unconverted Celsius string; all later conversions start from it.
        temperature = getIntent().getStringExtra("temperature");

        // The ticker's character list and interpolator are set before the first setText, so later
        // text changes roll digit by digit.
        setupTicker();

        if (AppPrefs.isTemperatureUnitCelsius()) {
            binding.temperatureTicker.setText(temperature);
            binding.unitText.setText("°C");
        } else {
            binding.temperatureTicker.setText(TemperatureConverter.convert(Integer.parseInt(temperature), TemperatureConverter.CELSIUS_TO_FAHRENHEIT) + "");
            binding.unitText.setText("°F");
        }
        startDotsAnimation();

        spinFan();

        binding.temperatureTicker.setTypeface(Typeface.DEFAULT_BOLD);

        // The 1.5 s delay lets the fan and dots run before the result step starts. The isDestroyed
        // guard skips that step if the user has already left.
        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    scheduleResult();
                }
            }
        }, 1500);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (AppPrefs.isCpuCoolerRecent()) {
            binding.statusText.setText("DROPPING");
        }
    }

    public void spinFan() {
        // rotation() animates to an absolute angle. A recent run turns 8 full turns (-2880
        // degrees) at constant speed. A fresh run turns 12 turns (-4320 degrees) eased in and out.
        // Both take 8 s, and the negative sign turns the fan counterclockwise.
        if (AppPrefs.isCpuCoolerRecent()) {
            binding.fanView.animate()
                .rotation(-360 * 8)
                .setDuration(8 * 1000)
                .setInterpolator(new LinearInterpolator())
                .start();
        } else {
            binding.fanView.animate()
                .rotation(-360 * 12)
                .setDuration(8 * 1000)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        }
    }

    public void scheduleResult() {
        // A recent run only records the time and shows the generic cooler result, so the
        // temperature and the saved value stay the same.
        if (AppPrefs.isCpuCoolerRecent()) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        AppPrefs.setLastCpuCoolerTime();
                        ResultActivity.showCooler(CpuCoolerActivity.this);
                        finish();
                    }
                }
            }, 2 * 1000);
        } else {
            // This also sets the delta field, which the drop text reads later. The lowered value
            // is saved before any animation, so prefs hold it even if the screen closes early.
            newTemperature = computeNewTemperature(temperature);
            AppPrefs.setLastCpuTemperature(newTemperature);

            binding.temperatureTicker.animate().setDuration(5 * 1000);
            // Both the view animator and the ticker's digit roll get 5 s, so the end callback
            // below fires at about the time the roll finishes.
            binding.temperatureTicker.setAnimationDuration(5 * 1000);

            if(AppPrefs.isTemperatureUnitCelsius()) {
                binding.temperatureTicker.setText(newTemperature);
            } else {
                binding.temperatureTicker.setText(TemperatureConverter.convert(Integer.parseInt(newTemperature), TemperatureConverter.CELSIUS_TO_FAHRENHEIT) + "");
            }


            binding.temperatureTicker.animate().setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart (Animator animation){}

                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.getRoot().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                AppPrefs.setLastCpuCoolerTime();
                                // In Fahrenheit the drop is the difference of the two converted
                                // readings, so it matches the two numbers shown. In Celsius it is
                                // delta: for example, "45" with delta 2 shows 43 and reports
                                // "2°C".
                                String drop = !AppPrefs.isTemperatureUnitCelsius() ?
                                        (TemperatureConverter.convert(Integer.parseInt(temperature), TemperatureConverter.CELSIUS_TO_FAHRENHEIT) -
                                                TemperatureConverter.convert(Integer.parseInt(newTemperature), TemperatureConverter.CELSIUS_TO_FAHRENHEIT)) + "°F" :
                                        delta + "°C";
                                ResultActivity.showDrop(CpuCoolerActivity.this, drop);
                                finish();
                            }
                        }
                    }, 1500);

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat (Animator animation) {
                }
            }).start();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Analytics.trackPage(getPageName());

    }


    public void setupTicker() {
        binding.temperatureTicker.setCharacterList(TickerUtils.getDefaultNumberList());
        binding.temperatureTicker.setAnimationInterpolator(new DecelerateInterpolator());
        binding.temperatureTicker.setGravity(Gravity.START);
    }

    public String computeNewTemperature(String oldTemperature) {
        Random random = new Random();
        // nextInt(3) yields 0 to 2, so delta is 1 to 3. For example, "45" with 2 returns "43".
        delta = random.nextInt(3) + 1; //delta [1 - 3]
        return (Integer.parseInt(oldTemperature) - delta) + "";
    }

    public void startDotsAnimation() {
        // Resets to one dot, so each start of the loop begins at the same phase.
        binding.dotsText.setText(".");
        handler.postDelayed(dotsRunnable, 500);
    }

    /**
     * Cycles ".", "..", "..." every 500 ms. Any other text, such as empty text, restarts at ".".
     * It reposts itself until onDestroy removes it.
     */
    private Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            String dot = binding.dotsText.getText().toString();
            String newText;

            switch (dot) {
                case ".":
                    newText = "..";
                    break;
                case "..":
                    newText = "...";
                    break;
                case "...":
                    newText = ".";
                    break;
                default:
                    newText = ".";
            }

            binding.dotsText.setText(newText);

            handler.postDelayed(this, 500);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        binding.fanView.clearAnimation();
        binding.temperatureTicker.clearAnimation();
        // The handler is static and the runnable reposts itself forever. Without this removal the
        // loop would keep running and keep a reference to this activity's binding after it is
        // destroyed.
        handler.removeCallbacks(dotsRunnable);
    }

    @Override
    public String getPageName() {
        // Analytics.trackPage in onResume reports this name each time the screen returns to the
        // foreground.
        return "cpu cooler";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }
}
