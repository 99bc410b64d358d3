/*
 * Shows a single RecyclerView row that runs a two-step prompt, with its stage kept in
 * PreferenceUtils flags. Step one asks whether the user enjoys the app. Step two then asks for a
 * store rating or an email, depending on that answer. Once step two is done, the row shows only a
 * stored thank-you message. newViewHolder captures the contexts that every other method reads, so
 * it must run before binding or any click. Each click updates the flags, logs an analytics event,
 * may start an external activity, and leads to notifyBinderDataSetChanged, so the row rebinds with
 * the next stage's text.
 */
package tech.garlevan.cakerecipes.databinders;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import tech.garlevan.cakerecipes.BuildConfig;
import tech.garlevan.cakerecipes.R;
import tech.garlevan.cakerecipes.utils.AnalyticsUtils;
import tech.garlevan.cakerecipes.utils.PreferenceUtils;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.DataBindAdapter;
import tech.garlevan.cakerecipes.utils.multipleviewtypesrecyclerview.DataBinder;
import tech.garlevan.cakerecipes.views.TextViewPlus;

public class RateUsNowBinder extends DataBinder<RateUsNowBinder.ViewHolder> {
    private Context mApplicationContext;
    private Context mParentContext;

    public RateUsNowBinder(DataBindAdapter dataBindAdapter) {
        super(dataBindAdapter);
    }

    @Override
    public RateUsNowBinder.ViewHolder newViewHolder(ViewGroup parent) {
        // Inflation and some preference reads use the application context. mParentContext is cast
        // to Activity in feedback and rateUs for the slide transition.
        mApplicationContext = parent.getContext().getApplicationContext();
        mParentContext = parent.getContext();
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the view correct layout params.
        View itemView = LayoutInflater.from(mApplicationContext).inflate(R.layout.view_rate_us_now, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RateUsNowBinder.ViewHolder holder, int position) {
        holder.mTitle.setText(getTitle());
        // Until step two is done, both buttons are shown with stage-specific labels. Example: on
        // first launch the row reads "Enjoying <app name>?" with "Not really" and "Yes!". After
        // step two the buttons are gone and only the stored message remains.
        if (!PreferenceUtils.getStepTwoCompleted(mParentContext)) {
            holder.mNotReally.setVisibility(View.VISIBLE);
            holder.mOk.setVisibility(View.VISIBLE);
            holder.mNotReally.setText(getNegativeTitle());
            holder.mOk.setText(getPositiveTitle());
        } else {
            holder.mNotReally.setVisibility(View.GONE);
            holder.mOk.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind. The handlers read the preference flags when
        // clicked, not when bound.
        holder.mNotReally.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                negativeClick();
            }
        });

        holder.mOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positiveClick();
            }
        });
    }

    /**
     * The stage decides the title. Example: step one done, step two not done and show-rate-us true
     * gives "How about a rating on the Play Store, then?". With show-rate-us false it asks for
     * feedback instead.
     */
    public String getTitle() {
        if (!PreferenceUtils.getStepOneCompleted(mParentContext)) {
            return "Enjoying " + mParentContext.getString(R.string.app_name) + "?";
        } else {
            if (PreferenceUtils.getStepTwoCompleted(mParentContext)) {
                return PreferenceUtils.getStepTwoCompleteMsg(mParentContext);
            } else {
                if (PreferenceUtils.getShowStepRateUs(mApplicationContext))
                    return "How about a rating on the Play Store, then?";
                else
                    return "Would you mind giving us some feedback?";
            }
        }
    }

    /**
     * Only step one changes this label; after it, the text is "No, thanks" whichever follow-up is
     * shown.
     */
    public String getNegativeTitle() {
        if (!PreferenceUtils.getStepOneCompleted(mParentContext)) {
            return "Not really";
        } else {
            if (PreferenceUtils.getShowStepRateUs(mApplicationContext))
                return "No, thanks";
            else
                return "No, thanks";
        }
    }

    /**
     * Returns "Yes!" before step one and "Ok, sure" after it, for either follow-up.
     */
    public String getPositiveTitle() {
        if (!PreferenceUtils.getStepOneCompleted(mParentContext)) {
            return "Yes!";
        } else {
            if (PreferenceUtils.getShowStepRateUs(mApplicationContext))
                return "Ok, sure";
            else
                return "Ok, sure";
        }
    }

    /**
     * A "no" at step one finishes that step and clears show-rate-us, so step two becomes the
     * feedback request. A "no" at step two finishes it and stores a thank-you naming the feedback
     * address. The final notify rebinds the row, which then hides its buttons.
     */
    public void negativeClick() {
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "Home Screen");
        bundle.putString("Source", "Rate Us Layout");

        if (!PreferenceUtils.getStepOneCompleted(mParentContext)) {
            AnalyticsUtils.getFirebase(mParentContext).logEvent("Not_Enjoying", bundle);
            PreferenceUtils.setStepOneCompleted(mParentContext, true);
            PreferenceUtils.setShowStepRateUs(mParentContext, false);
        } else {
            PreferenceUtils.setStepTwoCompleted(mParentContext, true);
            if (!PreferenceUtils.getShowStepRateUs(mApplicationContext)) {
                AnalyticsUtils.getFirebase(mParentContext).logEvent("No_Feedback", bundle);
                PreferenceUtils.setStepTwoCompleteMsg(mApplicationContext, "Thank you. You can always reach out to us at " + mParentContext.getString(R.string.feedback_email));
            } else {
                AnalyticsUtils.getFirebase(mParentContext).logEvent("No_Ratings", bundle);
                PreferenceUtils.setStepTwoCompleteMsg(mApplicationContext, "Thank you. You can always reach out to us at " + mParentContext.getString(R.string.feedback_email));
            }
        }
        notifyBinderDataSetChanged();
    }

    /**
     * A "yes" at step one sets show-rate-us, so step two becomes the rating request. A "yes" at
     * step two stores a thank-you and opens either the email compose screen or the store page.
     * Only the rating path sets the rated-us flag.
     */
    public void positiveClick() {
        Bundle bundle = new Bundle();
        bundle.putString("Screen", "Home Screen");
        bundle.putString("Source", "Rate Us Layout");

        if (!PreferenceUtils.getStepOneCompleted(mParentContext)) {
            AnalyticsUtils.getFirebase(mParentContext).logEvent("Enjoying", bundle);
            PreferenceUtils.setStepOneCompleted(mParentContext, true);
            PreferenceUtils.setShowStepRateUs(mParentContext, true);
            // This branch refreshes here itself; the step-two branch relies on feedback or rateUs
            // to call notifyBinderDataSetChanged.
            notifyBinderDataSetChanged();
        } else {
            // Step two is marked done before any activity launches, so the row reaches its final
            // state even if the launch fails.
            PreferenceUtils.setStepTwoCompleted(mParentContext, true);
            if (!PreferenceUtils.getShowStepRateUs(mApplicationContext)) {
                AnalyticsUtils.getFirebase(mParentContext).logEvent("Give_Feedback", bundle);
                PreferenceUtils.setStepTwoCompleteMsg(mApplicationContext, "Thank you for your feedback!");
                feedback();
            } else {
                AnalyticsUtils.getFirebase(mParentContext).logEvent("Give_Ratings", bundle);
                PreferenceUtils.setStepTwoCompleteMsg(mApplicationContext, "Thank you for your ratings!");
                PreferenceUtils.setRatedUs(mApplicationContext, true);
                rateUs();
            }
        }

    }

    /**
     * Opens an email addressed to feedback_email with a subject of the form "Feedback - v<version
     * name>(<version code>) " and an empty body.
     */
    public void feedback() {
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mParentContext.getString(R.string.feedback_email)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback - v" + BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ") ");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        try {
            // setClassName pins the intent to one named compose activity. Any exception from
            // starting it, or from the Activity cast, is printed and swallowed, so the refresh
            // below still runs.
            emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
            mParentContext.startActivity(Intent.createChooser(emailIntent, "Choose an Email client"));
            ((Activity) mParentContext).overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifyBinderDataSetChanged();
    }

    public void rateUs() {
        // The market: scheme opens this app's own listing by package name.
        Uri uri = Uri.parse("market://details?id=" + mParentContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
        // MULTIPLE_TASK lets it start as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            mParentContext.startActivity(goToMarket);
            ((Activity) mParentContext).overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
        } catch (Exception e) {
            // No Play Store app installed, fall back to the web page
            mParentContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mParentContext.getPackageName())));
            ((Activity) mParentContext).overridePendingTransition(R.anim.slide_enter_right_to_left, R.anim.slide_exit_right_to_left);
        }
        notifyBinderDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The binder always contributes exactly one row.
        return 1;
    }

    /**
     * Its three fields are filled by ButterKnife.bind in the constructor, which requires each id
     * to exist in view_rate_us_now.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextViewPlus mTitle;

        @BindView(R.id.not_really)
        TextViewPlus mNotReally;

        @BindView(R.id.ok)
        TextViewPlus mOk;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
