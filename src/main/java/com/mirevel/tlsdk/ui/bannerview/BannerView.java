/*
 * Shows a looping carousel of banner entries read from the online parameter "appBannerData". Each
 * page is an image, an AdMob banner or a TT express ad, drawn by LoadBannerHolderView. At
 * construction it inflates the layout, parses the entries, keeps only unexpired ones and reads two
 * on/off parameters. If nothing survives or either switch is off, the carousel gets no pages and a
 * ShowBanner listener is told to hide it. Page changes and clicks are reported to UM with a
 * 1-based position.
 */
package com.mirevel.tlsdk.ui.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;
import com.mirevel.tlsdk.R;
import com.mirevel.tlsdk.foundation.heasyutils.ObjectUtils;
import com.mirevel.tlsdk.services.OnlineParams.OnlineParams;
import com.mirevel.tlsdk.services.um.UM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 图色横幅
 *
 */
public class BannerView extends FrameLayout implements OnItemClickListener {
    private ConvenientBanner convenientBanner;
    private List<BannerBo> bannerData = new ArrayList<>();//轮播图数据
    /**
     * Entries from bannerData whose expiry is still ahead; carousel page indexes index into this
     * list. It stays null when the online array is empty.
     */
    private List<BannerBo> validDate;//有效时间  轮播图数据
    /**
     * This and appBannerAdEnabel must both be true for pages to be set; each defaults to true when
     * its parameter is absent, but keeps its false field default if initData returns before
     * reading it.
     */
    private boolean appOptionAdEnabel;//是否显示广告
    private boolean appBannerAdEnabel;//是否显示广告
    /**
     * Seconds between automatic page turns; the default of 6 gives startTurning 6000 ms.
     */
    private int appBannerDuration;//轮播图时间
    public ClickListenerBanner onClickListener;
    public ShowBanner bannerListener;

    public BannerView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        init();
    }

    Context context;

    public void setOnBannerClickListener(ClickListenerBanner onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setBannerListener(ShowBanner bannerListener) {
        this.bannerListener = bannerListener;
        // initData ran in the constructor, before any listener: tell a late one the banner is hidden.
        if (bannerListener != null && (ObjectUtils.isEmpty(validDate) || !appOptionAdEnabel || !appBannerAdEnabel)) {
            bannerListener.show(false);
        }
    }

       /**
        * initView must run first, because initData hands pages to the convenientBanner that
        * initView looks up.
        */
       void init() {
        initView();
        initData();
    }

    void initView() {
        LayoutInflater.from(context).inflate(R.layout.fragment_banner, this);
        convenientBanner = findViewById(R.id.convenientBanner);
    }

    private void initData() {
        JSONArray jsonArray = OnlineParams.getInstance().getJSONArray("appBannerData");
        // An empty array returns before the switches are read, leaving both false, so a later
        // setBannerListener call reports the banner hidden.
        if (ObjectUtils.isEmpty(jsonArray)) {
            return;
        }
        bannerData = JSON.parseArray(jsonArray.toString(), BannerBo.class);
        validDate = new ArrayList<>();
        if (ObjectUtils.isNotEmpty(bannerData)) {
            for (BannerBo bo : bannerData) {
                // getValidData is compared with the current time in whole seconds, and only a
                // strictly later value is kept: a value of 1000 at 999.7 s (999) stays, but at
                // 1000.2 s (1000) it is dropped.
                if (bo.getValidData() > System.currentTimeMillis() / 1000) {
                    validDate.add(bo);
                }
            }
        }

        //******************************banner***************************************
        appOptionAdEnabel = OnlineParams.getInstance().getBoolean("appOptionAdEnabel", true);
        appBannerAdEnabel = OnlineParams.getInstance().getBoolean("appBannerAdEnabel", true);
        appBannerDuration = OnlineParams.getInstance().getInt("appBannerDuration", 6);
        if (ObjectUtils.isEmpty(validDate) || !appOptionAdEnabel || !appBannerAdEnabel) {
            // This runs from the constructor, so a listener is normally not set yet;
            // setBannerListener repeats the check for that case.
            if (bannerListener != null) {
                bannerListener.show(false);
            }
            return;
        }


        //自定义你的Holder，实现更多复杂的界面，不一定是图片翻页，其他任何控件翻页亦可。
        convenientBanner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public LoadBannerHolderView createHolder(View itemView) {
                        return new LoadBannerHolderView(itemView);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner;
                    }
                }, validDate)
                .setPageIndicator(new int[]{R.drawable.bg_banner_indicator, R.drawable.bg_banner_indicator_focused})
                .setOnItemClickListener(this)
                .setCanLoop(true)
                .startTurning(appBannerDuration * 1000)
                .setOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    }

                    @Override
                    public void onPageSelected(int index) {
                        if (validDate == null) {
                            return;
                        }
                        // isShown is false when this view or any ancestor is not visible, so a
                        // page turn on a hidden banner is not counted.
                        if(!isShown()){
                            return;
                        }

                        // index is 0-based, so the first page is reported to UM as position 1.
                        UM.bannerAdPostionDisplay(validDate.get(index).getId(), index + 1);
                    }
                });
    }

    @Override
    public void onItemClick(int position) {
        // position indexes validDate, the same list that was given to setPages.
        BannerBo bo = validDate.get(position);
        UM.bannerAdPostionClick(bo.getId(), position + 1);

        // Type 1 pages hold an AdView in LoadBannerHolderView, so only other types reach
        // onClickListener; the UM click is reported for every type.
        if (bo.getType() != 1) {
            if (onClickListener != null) {
                onClickListener.onClick(bo);
            }
        }
    }

    public interface ClickListenerBanner {
        void onClick(BannerBo bo);

    }

    //显示隐藏banner
   public interface ShowBanner {
        void show(boolean show);
    }
}
