/*
 * Builds each dialog from a data-bound layout through createDialog, which gives a window with no
 * title and a transparent background. The first dialog's submit reads the rating bar. The second
 * dialog's submit starts ACTION_VIEW on a market URI for this app's own package.
 */
package com.renvetor.miss.keeper.core.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.DialogRateUsBinding;
import com.renvetor.miss.databinding.DialogRateUsFiveStarBinding;
import com.renvetor.miss.keeper.core.activity.HomeActivity;

/**
 * Asks for a star rating. Five stars lead on to a second dialog whose submit opens the app's
 * store page; fewer stars just close it. Shown at most once per session.
 */
public class RateUsDialog {

    /**
     * A null description keeps the layout's own hint.
     */
    public static void show(final Context context, String description) {
        // Set before anything is shown, so the dialog counts as shown even if it is cancelled at
        // once.
        HomeActivity.rateUsShown = true;
        final DialogRateUsBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_rate_us, null, false);
        final Dialog dialog = createDialog(context, binding.getRoot());
        if (description != null) {
            binding.hintText.setText(description);
        }
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the two dialogs are never on screen together.
                dialog.dismiss();
                // Only a full rating counts: 4.5 stars closes the dialog with nothing after it,
                // and 5 opens the second dialog.
                if (binding.ratingBar.getRating() >= 5) {
                    showFiveStar(context);
                }
            }
        });
        dialog.show();
    }

    private static void showFiveStar(final Context context) {
        DialogRateUsFiveStarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_rate_us_five_star, null, false);
        final Dialog dialog = createDialog(context, binding.getRoot());
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        binding.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the running app's own package name, so the link follows whichever build is
                // installed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                context.startActivity(intent);
            }
        });
        dialog.show();
    }

    private static Dialog createDialog(Context context, View content) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because the platform rejects window features requested
        // after content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // The card layout draws its own background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
