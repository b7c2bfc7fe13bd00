package pager;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.greenrobot.eventbus.EventBus;

import config.AppConfig;
import lantevik.voxradio.activity.NSoftsPlayerActivity;
import lantevik.voxradio.activity.PlayerService;
import model.PageEvent;

/**
 * Mode 1, the player's pager: swiping to another page plays that item through PlayerService and
 * posts a PageEvent so the count follows. Selecting the page that already plays does nothing.
 */
public class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final NSoftsPlayerActivity activity;

    public PageChangeListener(NSoftsPlayerActivity activity, int mode) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (position == AppConfig.playPosition || position >= AppConfig.playList.size()) return;
        AppConfig.playPosition = position;
        Intent intent = new Intent(activity, PlayerService.class);
        intent.setAction("action.ACTION_PLAY");
        activity.startService(intent);
        EventBus.getDefault().post(new PageEvent());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
