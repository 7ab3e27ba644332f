/*
 * Full-screen pager of images from a url list, opening at a given index, with an "n/total" counter
 * and a report action. onCreate reads uid, index and urls from the intent, binds PhotoPagerAdapter
 * to the ViewPager and updates the counter on each page change. The report icon appears only for a
 * uid other than "0" and other than the current user's. Reporting, or a cached violation for the
 * uid, closes the screen after a delay, and custom animations play on enter and exit.
 */
package com.chat.mask.kantik.tabhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.chat.mask.kantik.R;
import com.zenrovik.chat.base.ktact.KantBaseActivity;
import com.zenrovik.chat.base.ktutils.KantApp;
import com.zenrovik.chat.base.ktutils.KantImageLoadUtil;
import com.zenrovik.chat.base.ktview.KantHackyViewPager;
import com.zenrovik.chat.base.ktview.KantTitleBar;

import app.dialog.TipDialog;
import app.dialog.ReportUserDialog;
import app.call.UserDataCache;
import app.call.CommonUtils;
import app.call.RealmCacheHelper;
import app.media.player.ProximityAudioPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KantPhotoViewAct extends KantBaseActivity {

    public String uid;

    /*******************************************  Override *****************************************/

    @Override
    public void finish() {
        super.finish();

        // Called right after super.finish so this exit uses these animations instead of the
        // default.
        overridePendingTransition(R.anim.ak, R.anim.an);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dh);

        // Sets the enter animation for the transition into this screen.
        overridePendingTransition(R.anim.aj, R.anim.am);

        uid = getIntent().getStringExtra("uid");
        final TextView indicatorView = findViewById(R.id.a5e);
        final ViewPager viewPager = findViewById(R.id.a88);
        final int index = getIntent().getIntExtra("imgIndex", 0);
        final List<String> urls = getIntent().getStringArrayListExtra("imgUrls");
        // The counter is 1-based: index 2 of 5 urls shows "3/5".
        indicatorView.setText(String.format(Locale.US, "%s/%s", index + 1, urls.size()));

        final PhotoPagerAdapter adapter = new PhotoPagerAdapter(this, urls);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setText(String.format(Locale.US, "%s/%s", position + 1, urls.size()));
            }
        });
        // Set after the adapter is attached, so the pager opens on the requested image.
        viewPager.setCurrentItem(index);
        adapter.notifyDataSetChanged();

        KantTitleBar titleBar = findViewById(R.id.a26);
        ImageView reportIcon = titleBar.getTitle_bar_right_img();
        titleBar.setListener((view, action, extra) -> onTitleAction(view, action, extra));

        // The current user's uid is compared as a string, so the icon stays hidden on one's own
        // photos and for uid "0".
        if (uid.equals("0") || uid.equals(UserDataCache.getInstance()
            .getUserInfo()
            .getUid()
            .toString())) {
            reportIcon.setVisibility(View.INVISIBLE);
        } else {
            reportIcon.setVisibility(View.VISIBLE);
            reportIcon.setOnClickListener(view -> reportUser(view));
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Stops any playback from ProximityAudioPlayer whenever this screen comes to the front.
        ProximityAudioPlayer.getInstance().stopPlayback();

        String uid = this.uid;
        // A flagged uid shows the prompt dialog, whose callback closes the screen after a delay.
        if (uid != null && RealmCacheHelper.getViolationUser(uid) != null) {
            String promptText = CommonUtils.getPromptText(this);
            TipDialog.createWithTitle(this, promptText, () -> {
                finishDelayed();
            });
        }
    }

    /*******************************************  PhotoPagerAdapter *****************************************/

    public static class PhotoPagerAdapter extends PagerAdapter {
        public Activity activity;
        public List<String> urls;

        public PhotoPagerAdapter(final Activity activity, final List<String> urls) {
            this.activity = activity;
            this.urls = urls;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages rather than a crash.
            return urls != null ? urls.size() : 0;
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public int getItemPosition(final Object object) {
            // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged instead of
            // reusing them.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final String url = urls.get(position);
            // Each page is a new zoomable PhotoView, centred inside its bounds and capped at 2.5x
            // zoom.
            final PhotoView photoView = new PhotoView(activity);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            photoView.setMaxScale(2.5f);
            KantImageLoadUtil.loadImageWithPlaceholder(activity, url, photoView);
            // A tap on an image closes the whole activity.
            photoView.setOnClickListener(v -> {
                finishOnTap(v);
            });
            container.addView(photoView);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return view == object;
        }

        private void finishOnTap(View v) {
            activity.finish();
        }
    }

    /*******************************************  other method *****************************************/
    private void onTitleAction(View v, int action, String extra) {
        if (action == 2) {
            onBackPressed();
        }
    }

    private void finishIfAlive() {
        // Skips the delayed finish if the activity is already finishing or destroyed when the
        // report callback fires.
        if (!isDestroyed() && !isFinishing()) {
            finishAfterDelay(500L);
        }
    }

    private void reportUser(View v) {
        // The uid must be a numeric string here because it is parsed to a Long for the report.
        ReportUserDialog.showReport(this, Long.valueOf(uid), () -> finishIfAlive());
    }

    private void finishDelayed() {
        finishAfterDelay(500L);
    }

    public static void launch(String uid, ArrayList<String> imgUrls, int imgIndex) {
        // Uses the application context, so Android requires FLAG_ACTIVITY_NEW_TASK.
        KantApp.appContext.startActivity(new Intent(KantApp.appContext, KantPhotoViewAct.class)
            .putStringArrayListExtra("imgUrls", imgUrls)
            .putExtra("imgIndex", imgIndex)
            .putExtra("uid", uid)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
