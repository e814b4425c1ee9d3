/*
 * Runs the app's home screen: a rotating ad banner, course tabs in a ViewPager, a version and
 * grade picker, a customer-service dialog, a message dot and a resume-watching Snackbar. loadData
 * starts four independent requests (personal info, home data, versions, last-watched video), and
 * each callback updates the views it owns. The version picker writes selectedVersionId and
 * selectedGradeId, and loadHomeData sends them with the next request. Pull-to-refresh and picker
 * confirmation also go through loadHomeData. The AppBarLayout offset listener rescales the tab top
 * strip and the banner margin using sizes computed in loadData.
 */
package com.valrira.motormphysical.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.valrira.motormphysical.R;
import com.valrira.motormphysical.activity.MainActivity;
import com.valrira.motormphysical.activity.MessageActivity;
import com.valrira.motormphysical.activity.PackageDetailActivity;
import com.valrira.motormphysical.activity.SearchActivity;
import com.valrira.motormphysical.activity.VideoDetailActivity;
import com.valrira.motormphysical.activity.WebDisActivity;
import com.valrira.motormphysical.adapter.FragmentTitlePagerAdapter;
import com.valrira.motormphysical.baseclass.BaseFragment;
import com.valrira.motormphysical.baseclass.BaseResponse;
import com.valrira.motormphysical.bean.HostDataBean;
import com.valrira.motormphysical.bean.LastVideoSeeData;
import com.valrira.motormphysical.bean.MobileHomeBean;
import com.valrira.motormphysical.bean.PersonalBean;
import com.valrira.motormphysical.bean.SubjectData;
import com.valrira.motormphysical.callback.HttpCallback;
import com.valrira.motormphysical.utils.AppUtils;
import com.valrira.motormphysical.utils.DayUtils;
import com.valrira.motormphysical.utils.DensityUtils;
import com.valrira.motormphysical.utils.SPUtils;
import com.valrira.motormphysical.utils.ScreenUtils;
import com.valrira.motormphysical.utils.dialog.DialogHelper;
import com.valrira.motormphysical.utils.dialog.MyDailogBuilder;
import com.valrira.motormphysical.view.IconTextView;
import com.valrira.motormphysical.view.NumberPickerView;
import com.valrira.motormphysical.view.RoundImageView;
import com.valrira.motormphysical.view.TabLayout.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Listens for pull-to-refresh through CanRefreshLayout.OnRefreshListener, which routes each pull
 * to onRefresh and so to a fresh home-data request.
 */
public class HostFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.ll_version_container)
    LinearLayout llVersionContainer;
    @BindView(R.id.itv_arrow)
    IconTextView itvArrow;
    @BindView(R.id.itv_message)
    IconTextView ivMessage;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.tl_course_tab)
    TabLayout tabCourse;
    @BindView(R.id.view_read)
    View viewRead;
    @BindView(R.id.rl_message)
    RelativeLayout rlMessage;
    @BindView(R.id.crl_refresh)
    CanRefreshLayout crlRefresh;
    @BindView(R.id.cb_fragment_my_index)
    ConvenientBanner cbFragmentMyIndex;
    @BindView(R.id.cl_snackbar)
    CoordinatorLayout clSnackbar;
    @BindView(R.id.view_tablayout_top)
    View viewTablayoutTop;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tv_verison)
    TextView tvVerison;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.fl_top_view_container)
    FrameLayout flTopViewContainer;
    @BindView(R.id.iv_service)
    ImageView ivService;

    /**
     * Replaced as a whole by each successful loadHomeData, so the banner click handler always
     * indexes the list most recently passed to setPages.
     */
    private List<MobileHomeBean.AdsEntity> adList = new ArrayList<>();
    /**
     * Built once in initView over the same tabFragments and tabTitles list instances. Clearing and
     * refilling those lists in loadHomeData changes what the adapter serves without creating a new
     * adapter.
     */
    private FragmentTitlePagerAdapter pagerAdapter;
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private CBViewHolderCreator bannerHolderCreator;
    /**
     * -1 means no version chosen. It is sent as-is to getMobileHome and is also the id a version
     * entry can carry to mean "no grades".
     */
    private int selectedVersionId = -1;
    private int selectedGradeId = -1;
    /**
     * Filled by loadVersions in parallel with gradeNames and versionNames. Index i in each refers
     * to the same version, and gradeNames.get(i) holds that version's grade names in server order.
     */
    List<SubjectData.VersionsBean> versionList;
    List<String[]> gradeNames;
    String[] versionNames;
    /**
     * serviceDialog is created once and reused. versionDialog is rebuilt on every picker opening.
     */
    private AlertDialog versionDialog,serviceDialog;
    /**
     * Pixel sizes set in loadData and read by the AppBarLayout offset listener. Until loadData
     * runs they are 0, which leaves the strip height and banner margin unscaled.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private int bannerMarginTop;
    /**
     * The previous offset seen by the listener, so a repeated callback with an unchanged offset
     * skips the layout work.
     */
    private int lastVerticalOffset;


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_host, container, false);
    }

    /**
     * Wires the banner and the pull-to-refresh listener. The banner's first setPages uses the
     * still-empty adList, and loadHomeData later replaces the pages.
     */
    @Override
    public void initView(View view) {
        //课程tablayout
        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), tabFragments, tabTitles);

        // Autoplay starts here at a 3000 ms interval, the same interval onHiddenChanged uses to
        // resume after the fragment is shown again.
        cbFragmentMyIndex.setPointViewVisible(true)
                .startTurning(3000L)
                .setPageIndicator(new int[]{R.drawable.dot_white, R.drawable.dot_blue})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

        // Every banner page gets its own BannerHolderView, which owns one RoundImageView.
        bannerHolderCreator = new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerHolderView();
            }
        };
        // 首次进入时先传入初始的adList，之后由loadHomeData重新设置数据
        cbFragmentMyIndex.setPages(bannerHolderCreator, adList);
        //下拉刷新
        crlRefresh.setOnRefreshListener(this);
    }

    /**
     * Converts the three dp sizes before any request is sent. The loading window shown here is
     * hidden only by loadHomeData's callbacks, on success or on error.
     */
    @Override
    public void loadData() {
        collapsedHeight = DensityUtils.dp2px(mContext, 15);//折叠时的高度
        expandedHeight = DensityUtils.dp2px(mContext, 35);//展开时的高度
        bannerMarginTop = DensityUtils.dp2px(mContext, 8); //banner初始时距离topview的高度
        showLoadWindow("正在加载中....");
        loadPersonalInfo();
        loadHomeData(true);
        loadLastVideoSee(); //获取上次观看的视频，用于显示继续观看的snackbar
        loadVersions();
    }

    // 获取版本及其年级
    private void loadVersions() {
        // Turns the version tree into the flat arrays the picker needs. versionNames is assigned
        // last, and the click listener tests it for null, so the picker can't open before this
        // callback has finished.
        mAPIService.getVersions().enqueue(new HttpCallback<BaseResponse<SubjectData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<SubjectData>> call, BaseResponse<SubjectData> response) {
                versionList = response.getData().getVersions();
                gradeNames = new ArrayList<>();
                // The outer loop fills one version name and one array of that version's grade
                // names per entry. With two versions holding 3 and 0 grades, gradeNames ends as [3
                // names, empty array].
                String[] names = new String[versionList.size()];
                for (int i = 0; i < names.length; i++) {
                    names[i] = versionList.get(i).getName();
                    List<SubjectData.GradesBean> grades = versionList.get(i).getGrades();
                    String[] grade = new String[grades.size()];
                    for (int j = 0; j < grade.length; j++) {
                        grade[j] = grades.get(j).getName();
                    }
                    gradeNames.add(grade);
                }
                versionNames = names;
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * Sets up every click handler plus the app-bar scroll behaviour. The handlers read fields that
     * the async loaders fill, and each one guards for missing data or tolerates it.
     */
    @Override
    public void initListeners() {

        ivService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap builds the dialog, copies the service id to the clipboard and
                // shows it. Later taps only re-show the cached dialog, so the clipboard copy
                // happens on the first opening only.
                if (serviceDialog == null) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.service_dialog_layout, null, false);
                    final ImageView ivClose = view.findViewById(R.id.iv_close);
                    final TextView tvWechatId = view.findViewById(R.id.tv_wechat_id);
                    tvWechatId.setText("微信号：example_service 已复制");
                    final LinearLayout llJumpQQ = view.findViewById(R.id.ll_jump_qq);
                    final LinearLayout llJumpWeChat = view.findViewById(R.id.ll_jump_wechat);
                    // The copy is made when the dialog is built, which is why the text set just
                    // above already reports it as copied.
                    ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", "example_service"));
                    ivClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            serviceDialog.dismiss();
                        }
                    });
                    // Opens a specific external app's launcher activity through an explicit
                    // ComponentName. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    llJumpWeChat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ComponentName name = new ComponentName(
                                    "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setComponent(name);
                            startActivity(intent);
                            serviceDialog.dismiss();

                        }
                    });
                    // Opens the chat link only if either of the two checked packages is installed,
                    // and otherwise shows a toast. The dialog is dismissed in both cases.
                    llJumpQQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转
                            if (AppUtils.isAppInstalled(mContext, "com.tencent.mobileqq") || AppUtils.isAppInstalled(mContext, "com.tencent.tim")) {
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=0000000000"));
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(mContext, "未检测到QQ，请先安装QQ~", Toast.LENGTH_SHORT).show();
                            }
                            serviceDialog.dismiss();
                        }
                    });
                    // The built dialog is stored so later taps reach the else branch and call
                    // show() again instead of re-inflating.
                    serviceDialog = new MyDailogBuilder(mContext)
                            .setView(view, true)
                            .setWidthScale(0.86f)
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    serviceDialog.show();
                }
            }
        });


        // 选择年级，版本的显示Piker
        llVersionContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // versionNames stays null until loadVersions succeeds, so taps before then do
                // nothing.
                if (versionNames != null) {
                    showVersionPicker();
                }
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 首页搜索
                MobclickAgent.onEvent(getActivity(), "index_search");
                // Logs the index_search analytics event through MobclickAgent first, then opens
                // the search screen.
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        rlMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "personal_coupon");
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                // Request code 4200 is matched in onActivityResult, where a returning
                // MessageActivity can clear the unread dot.
                startActivityForResult(intent, 4200);
            }
        });

        // Chooses a destination from the ad's type. "chapter" and "package" pass the ad id as cid
        // or sid, "webpage" runs the link-parsing chain below, and any other type does nothing.
        cbFragmentMyIndex.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                switch (adList.get(i).getType()) {
                    case "chapter":
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        bundle.putString("cid", adList.get(i).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "webpage":
                        // A link that is a valid URL or matches Patterns.WEB_URL opens in
                        // WebDisActivity. Anything else is treated either as JSON naming an
                        // activity class or as an older slash-separated path.
                        if (URLUtil.isValidUrl(adList.get(i).getLinkurl()) || Patterns.WEB_URL.matcher(adList.get(i).getLinkurl()).matches()) {  // 为链接地址
                            intent.setClass(mContext, WebDisActivity.class);
                            bundle.putString("jump_url", adList.get(i).getLinkurl());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {  // 给安卓开放的专属链接
                            try {
                                // Expects a shape like {"Android":{"className":"..."}}. A missing
                                // "Android" key also throws JSONException, so that case falls
                                // through to the path parsing below.
                                JSONObject jsonADInfo = new JSONObject(adList.get(i).getLinkurl());
                                JSONObject jsonADAndroid = jsonADInfo.getJSONObject("Android");
                                // Loads the activity class by name through reflection. An unknown
                                // name raises ClassNotFoundException and leaves the user where
                                // they are.
                                intent.setClass(mContext, Class.forName(jsonADAndroid.getString("className")));
                                startActivity(intent);
                            } catch (JSONException e) {
                                // 兼容老版本的跳转路径"packagedetail/" "coursedetail/"
                                String jumpInfo[] = adList.get(i).getLinkurl().split("/");
                                // Only exactly two segments are accepted. "packagedetail/12" opens
                                // package 12, "coursedetail/57" opens course 57 with cid "57", and
                                // "a/b/c" or a string with no slash does nothing.
                                if (jumpInfo.length != 2) {
                                    return;
                                }
                                if (jumpInfo[0].equals("packagedetail")) { // 跳转套餐详情
                                    intent.setClass(mContext, PackageDetailActivity.class);
                                    bundle.putString("sid", jumpInfo[1]);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                } else if (jumpInfo[0].equals("coursedetail")) {  //跳转到课程详情
                                    intent.setClass(mContext, VideoDetailActivity.class);
                                    bundle.putString("cid", jumpInfo[1]);
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                }
                            } catch (ClassNotFoundException e) {
                                // 找不到对应页面时不跳转
                            }
                        }
                        break;
                    case "package":
                        intent.setClass(getActivity(), PackageDetailActivity.class);
                        bundle.putString("sid", adList.get(i).getId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }

            }
        });

        //AppBarLayout滑动时调整tab顶部区域的高度和banner的上边距
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Shrinks the tab top strip and pushes the banner down in step as the app bar
                // collapses. At offset 0 the fraction is 0, so the strip is expandedHeight and the
                // margin is bannerMarginTop.
                if (lastVerticalOffset == verticalOffset) return;
                int appbarHeight = appBarLayout.getHeight(); //appbar的高度
                // Fraction of the collapsible distance already scrolled. For appbarHeight 300 px
                // and collapsedHeight 30 px, an offset of -135 gives 135 / 270 = 0.5.
                float fraction = (float) Math.abs(verticalOffset) / (appbarHeight - collapsedHeight); //折叠时进行百分比缩放
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewTablayoutTop.getLayoutParams();
                // Interpolates from expandedHeight down to collapsedHeight. With 70 px and 30 px
                // at fraction 0.5, the height is 0.5 × 40 + 30 = 50 px.
                layoutParams.height = (int) ((1 - fraction) * (expandedHeight - collapsedHeight)) + collapsedHeight;
                viewTablayoutTop.setLayoutParams(layoutParams);

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cbFragmentMyIndex.getLayoutParams();
                // Moves the banner's top margin from bannerMarginTop toward half the app bar
                // height. With 300 px and 16 px at fraction 0.5, the margin is (150 − 16) × 0.5 +
                // 16 = 83 px.
                lp.topMargin = (int) ((appbarHeight / 2 - bannerMarginTop) * fraction) + bannerMarginTop;
                lastVerticalOffset = verticalOffset;
            }
        });
    }

    /**
     * Pauses banner autoplay while the fragment is hidden and resumes it when shown. The isTurning
     * checks keep startTurning and stopTurning from being called twice in a row.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //当隐藏fragment时，停止播放轮播图
        if (hidden) {
            if (cbFragmentMyIndex.isTurning()) {
                cbFragmentMyIndex.stopTurning();
            }
        } else {
            if (!cbFragmentMyIndex.isTurning()) {
                cbFragmentMyIndex.startTurning(3000L);
            }
        }
    }

    /**
     * Refreshes with the currently selected version and grade. refreshComplete is called in both
     * loadHomeData callbacks, so the spinner always stops.
     */
    @Override
    public void onRefresh() {
        loadHomeData(false);
    }

    /**
     * 加载首页数据
     */
    private void loadHomeData(final boolean isLoadLastVideoSee) {
        // Fetches the home page for the selected version and grade ids (each -1 when unset) and
        // rebuilds the banner and every course tab. Both callbacks end the refresh spinner and
        // hide the loading window.
        mAPIService.getMobileHome(44, selectedVersionId, selectedGradeId).enqueue(new HttpCallback<BaseResponse<MobileHomeBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<MobileHomeBean>> call, BaseResponse<MobileHomeBean> response) {
                MobileHomeBean data = response.getData();
                // A response with no data leaves the banner and tabs as they were, but still
                // clears the loading states below.
                if (data != null) {
                    adList = data.getAds();
                    // Uses looping and indicator dots only when there are two or more ads. With
                    // none, one freshly built entry is added, and UpdateUI draws the local
                    // placeholder for it when its id is null.
                    if (adList.size() == 0) {
                        MobileHomeBean.AdsEntity bannerImg = new MobileHomeBean.AdsEntity();
                        adList.add(bannerImg);
                        // 没有广告时显示一张占位图，且不滚动
                        cbFragmentMyIndex.setCanLoop(false);
                        cbFragmentMyIndex.setPointViewVisible(false);
                    } else if (adList.size() == 1) {
                        cbFragmentMyIndex.setCanLoop(false);
                        cbFragmentMyIndex.setPointViewVisible(false);
                        // The first ad's link is saved under "LINK_URL" whenever at least one real
                        // ad exists.
                        SPUtils.put(mContext, "LINK_URL", adList.get(0).getLinkurl());
                    } else {
                        cbFragmentMyIndex.setCanLoop(true);
                        cbFragmentMyIndex.setPointViewVisible(true);
                        SPUtils.put(mContext, "LINK_URL", adList.get(0).getLinkurl());
                    }
                    // setPages must run after the loop and dot settings are changed, so the banner
                    // rebuilds with the new configuration.
                    cbFragmentMyIndex.setPages(bannerHolderCreator, adList);
                    // Both lists are cleared together so that tab i keeps its title at index i.
                    // pagerAdapter holds these same list instances.
                    tabFragments.clear();
                    tabTitles.clear();
                    // The first tab merges free, hot and temais courses in that order into one
                    // list. When ids collide, the earliest entry is kept.
                    HotCourseListItemFragment freesFragment = new HotCourseListItemFragment();
                    List<HostDataBean.HotsBean> hotCourses = new ArrayList<>();
                    //添加免费课程
                    for (MobileHomeBean.FreesEntity free_course : data.getFrees()) {
                        HostDataBean.HotsBean hot = new HostDataBean.HotsBean();
                        hot.setId(free_course.getId());
                        hot.setPl_id(free_course.getPl_id());
                        hot.setImg(free_course.getImg());
                        hot.setTitle(free_course.getTitle());
                        // This second setId replaces the value set three lines above, so a free
                        // course's id is its getCid(), and that is the id containsHot compares
                        // later entries against.
                        hot.setId(free_course.getCid());
                        hot.setIslearning(free_course.getIslearning());
                        hot.setFavourable(free_course.getFavourable());
                        hot.setHave_buy(free_course.getHave_buy());
                        hot.setFree(true); //标识为免费课程
                        hotCourses.add(hot);
                    }
                    //添加热门课程（已存在相同id的课程则不重复添加）
                    for (MobileHomeBean.HotsEntity hots : data.getHots()) {
                        HostDataBean.HotsBean hot = new HostDataBean.HotsBean();
                        hot.setId(hots.getId());
                        hot.setSid(hots.getSid());
                        hot.setPic_url(hots.getPic_url());
                        hot.setDesc(hots.getDesc());
                        hot.setImg2(hots.getImg2());
                        hot.setTitle(hots.getTitle());
                        hot.setPrice(hots.getPrice());
                        hot.setYprice(hots.getYprice());
                        hot.setVideos(hots.getVideos());
                        hot.setTotal_videos(hots.getTotal_videos());
                        hot.setPosts(hots.getPosts());
                        hot.setBuyers(hots.getBuyers());
                        hot.setQ_num(hots.getQ_num());
                        hot.setVersion(hots.getVersion());
                        hot.setMid(hots.getMid());
                        // A hot course whose id matches a free course or an earlier hot course is
                        // skipped.
                        if (!containsHot(hotCourses, hot)) {
                            hotCourses.add(hot);
                        }
                    }
                    //添加temais中的课程（已存在相同id的课程则不重复添加）
                    for (MobileHomeBean.TemaisEntity temais : data.getTemais()) {
                        HostDataBean.HotsBean hot = new HostDataBean.HotsBean();
                        hot.setId(temais.getId());
                        hot.setSid(temais.getSid());
                        hot.setPic_url(temais.getPic_url());
                        hot.setDesc(temais.getDesc());
                        hot.setImg2(temais.getImg2());
                        hot.setTitle(temais.getTitle());
                        hot.setPrice(temais.getPrice());
                        hot.setYprice(temais.getYprice());
                        hot.setVideos(temais.getVideos());
                        hot.setTotal_videos(temais.getTotal_videos());
                        hot.setPosts(temais.getPosts());
                        hot.setBuyers(temais.getBuyers());
                        hot.setQ_num(temais.getQ_num());
                        hot.setVersion(temais.getVersion());
                        hot.setMid(temais.getMid());
                        if (!containsHot(hotCourses, hot)) {
                            hotCourses.add(hot);
                        }
                    }

                    // The merged list is handed over before the fragment joins tabFragments.
                    freesFragment.setCourseList(hotCourses);

                    tabFragments.add(freesFragment);
                    tabTitles.add("热门");

                    // Adds one CourseListItemFragment per module after the first tab, titled with
                    // the module name.
                    for (MobileHomeBean.ModulesEntity modules : data.getModules()) {
                        CourseListItemFragment courseListItemFragment = new CourseListItemFragment();
                        courseListItemFragment.setModule(modules);
                        tabFragments.add(courseListItemFragment);
                        tabTitles.add(modules.getName());
                    }
                    // Setting the adapter again makes the ViewPager drop its old pages and rebuild
                    // from the refilled lists. setupWithViewPager then recreates the tabs from the
                    // adapter titles.
                    vpCourse.setAdapter(pagerAdapter);
                    tabCourse.setIndicatorAutoFitText(true);
                    tabCourse.setGravityForText(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                    tabCourse.setupWithViewPager(vpCourse);
                    // Only the first tab gets the custom tab layout. getTabAt(0) always exists
                    // here because the merged tab is added before any module tab.
                    tabCourse.getTabAt(0).setCustomView(R.layout.tab_custom_layout);
                }
                // Runs whether or not data was present, so a refresh or the initial load never
                // stays stuck in its loading state.
                crlRefresh.refreshComplete(); // 取消刷新状态
                hideLoadWindow();
            }

            @Override
            public void onError(int code, String msg) {
                // On failure the old banner and tabs stay in place and the server message is shown
                // as a toast.
                crlRefresh.refreshComplete();
                hideLoadWindow();
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Linear scan comparing ids with equals, so merging n courses costs O(n²) comparisons.
     */
    private boolean containsHot(List<HostDataBean.HotsBean> hotCourses, HostDataBean.HotsBean hot) {
        boolean isFind = false;
        for (int i = 0; i < hotCourses.size(); i++) {
            if (hotCourses.get(i).getId().equals(hot.getId())) {
                isFind = true;
                break;
            }
        }
        return isFind;
    }


    /**
     * Each time the page becomes visible, it fetches personal info again so the unread dot and
     * task dialog reflect current data.
     */
    @Override
    public void onVisibleChanged(boolean isVisible) {
        // 每次切换到该页面都要刷新个人信息
        if(isVisible) {
            loadPersonalInfo();
        }
    }

    /**
     * 适配器配置Banner内容
     */
    private class BannerHolderView implements Holder<MobileHomeBean.AdsEntity> {
        /**
         * Created in createView and reused by each UpdateUI call for this page.
         */
        private RoundImageView bannerImage;

        @Override
        public View createView(Context context) {
            // Rounds every corner by 10 dp. All eight entries of the radius array get the same
            // value.
            int radius = DensityUtils.dp2px(mContext, 10);
            bannerImage = new RoundImageView(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
            bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
            return bannerImage;
        }

        @Override
        public void UpdateUI(Context context, int i, MobileHomeBean.AdsEntity dataEntity) {
            //id为空时使用本地占位图展示
            if (dataEntity.getId() == null) {
                // The local placeholder is used for entries with a null id, including the one
                // loadHomeData adds when no ads come back.
                mImageManager.loadResImage(R.drawable.img_holder_rect, bannerImage);
            } else {
                // Requests the image sized to the banner's current measured width and height.
                mImageManager.loadImage(dataEntity.getImg(), bannerImage, cbFragmentMyIndex.getWidth(), cbFragmentMyIndex.getHeight());
            }
        }
    }


    /**
     * 显示版本选择器
     */
    private void showVersionPicker() {
        // Builds a new bottom-sheet style dialog on each opening, with versions and grades shown
        // in two pickers.
        versionDialog = new AlertDialog.Builder(mContext, R.style.dialog_common).setCancelable(false).create();
        Window window = versionDialog.getWindow();
        // show() must come before setContentView. Showing creates the AlertDialog's own content,
        // and setting the content afterwards replaces it with the picker layout.
        versionDialog.show();

        window.setContentView(R.layout.dialog_version_pick);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Stretches the dialog to the full screen width and anchors it at the bottom.
        attributes.width = ScreenUtils.getScreenWidth(mContext);
        window.setAttributes(attributes);
        window.setGravity(Gravity.BOTTOM);//底部显示
        TextView tvCancel = window.findViewById(R.id.tv_cancel);
        TextView tvConfirm = window.findViewById(R.id.tv_confirm);
        final NumberPickerView versionPicker = window.findViewById(R.id.npv_version);
        final NumberPickerView gradePicker = window.findViewById(R.id.npv_grade);
        //版本为空时，设置不显示Text
        if (versionNames.length == 0) {
            // The version picker draws nothing when no versions came back. The grade picker starts
            // with the first version's grades, matching the picker's initial position.
            versionPicker.setNotDrawContent(true);
        } else {
            versionPicker.refreshDisplayedValues(versionNames);
        }
        //年级为空时，设置不显示Text
        if (gradeNames.get(0).length == 0) {
            gradePicker.setNotDrawContent(true);
        } else {
            gradePicker.refreshDisplayedValues(gradeNames.get(0));
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                versionDialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the picked index relative to the raw arrays and uses it to index
                // versionList, so the picked version and versionList stay aligned.
                versionDialog.dismiss();
               tvVerison.setText(versionPicker.getContentByCurrValue());
                int versionIndex = versionPicker.getPickedIndexRelativeToRaw();
                SubjectData.VersionsBean versionsBean = versionList.get(versionIndex);
                //选中版本的id为-1时，不显示年级
                selectedVersionId = versionsBean.getId();
                // A version id of -1 stands for "no grade". The grade id is then reset to -1 and
                // the grade label is hidden. Otherwise the grade id comes from the same version's
                // grade list.
                if (selectedVersionId != -1) {
                    selectedGradeId = versionsBean.getGrades().get(gradePicker.getPickedIndexRelativeToRaw()).getId();
                    tvGrade.setVisibility(View.VISIBLE);
                    tvGrade.setText(gradePicker.getContentByCurrValue());
                } else {
                    selectedGradeId = -1;
                    tvGrade.setVisibility(View.GONE);
                }
                // Reloads the home page with the new ids. loadHomeData hides this loading window
                // when it finishes.
                showLoadWindow("正在加载中....");
                loadHomeData(false);
            }
        });
        //监听版本的切换
        versionPicker.setOnValueChangedListener(new NumberPickerView.OnValueChangedListener() {
            @Override
            public void onValueChanged(NumberPickerView picker, int oldVal, int newVal) {
                // Records the scrolled-to version id right away and swaps the grade picker to that
                // version's grade names. If the version has no grades, the grade picker is blanked
                // instead.
                selectedVersionId = versionList.get(newVal).getId();
                //当选中的版本没有年级时，不显示grade的控件
                if (gradeNames.get(newVal).length == 0) {
                    gradePicker.setNotDrawContent(true);
                } else {
                    gradePicker.setNotDrawContent(false);
                    gradePicker.refreshDisplayedValues(gradeNames.get(newVal));
                }

            }
        });
    }

    /**
     * 获取个人信息并保存，根据未读消息数显示或隐藏消息红点
     */
    private void loadPersonalInfo() {
        // Saves the user profile, shows a task-completed dialog at most once per day, and syncs
        // the unread dot here and in MainActivity.
        mAPIService.getPersonal().enqueue(new HttpCallback<BaseResponse<PersonalBean>>() {
            @Override
            public void onSuccess(Call<BaseResponse<PersonalBean>> call, BaseResponse<PersonalBean> response) {
                PersonalBean data = response.getData();
                // The whole PersonalBean is saved under "USER_DATA" before any field is read.
                SPUtils.put(mContext, "USER_DATA", data);
                PersonalBean.TaskBean task = data.getTask();
                if (task != null) {
                    // The dialog appears only when the task count is above 1 and the stored day
                    // differs from today. Storing today's value afterwards suppresses it until the
                    // day changes.
                    if (Integer.parseInt(task.getCount()) > 1 && DayUtils.getToday() != SPUtils.getInt(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY")) {
                        DialogHelper dialogHelper = new DialogHelper(mContext);
                        dialogHelper.showTaskSuccessDialog(Integer.parseInt(task.getCount()), Integer.parseInt(task.getCredits()));
                        //记下今天已显示过该对话框，当天不再显示
                        SPUtils.put(mContext, "SHOW_TASKSUC_DIALOG_LASTDAY", DayUtils.getToday());
                    }
                }
                // The dot is shown or hidden in two places. The cast requires the host activity to
                // be MainActivity.
                if (data.getUnread() != 0) {//有未读消息
                    viewRead.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).showMessageDot();
                } else {
                    viewRead.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).hideMessageDot();
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 显示上次退出播放器时的SnackBar
     */
    private void loadLastVideoSee() {
        // Offers to resume the last video in a long Snackbar on the coordinator layout.
        mAPIService.getLastVideoSee().enqueue(new HttpCallback<BaseResponse<LastVideoSeeData>>() {
            @Override
            public void onSuccess(Call<BaseResponse<LastVideoSeeData>> call, BaseResponse<LastVideoSeeData> response) {
                LastVideoSeeData data = response.getData();
                if(data.getHave()!=0){//有看过的视频
                    // A Snackbar appears only when the user has watched a video and a playback
                    // position is recorded.
                    if(data.getPosition()!=0){//有看过视频的位置
                        Snackbar mSnackbar = Snackbar.make(clSnackbar, "您上次退出时正在观看《" + data.getVideo_title() + "》，继续观看?", Snackbar.LENGTH_LONG)
                                .setAction("继续", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mContext, VideoDetailActivity.class);
                                        Bundle bundle = new Bundle();
                                        // The chapter and video ids are passed as strings under
                                        // "cid" and "vid", the same keys the banner uses for
                                        // VideoDetailActivity.
                                        bundle.putString("cid", String.valueOf(data.getChapter_id()));
                                        bundle.putString("vid", String.valueOf(data.getVideo_id()));
                                        intent.putExtras(bundle);
                                        startActivity(intent);
                                    }
                                });
                        // Replaces the Snackbar's default background with the app's snk_bg colour.
                        mSnackbar.getView().setBackgroundResource(R.color.snk_bg);
                        mSnackbar.show();
                    }
                }else{
                    LastVideoSeeData.AdBean ad = data.getAd();
                    if (ad!=null) {
                        if (ad.getImg() != null && ad.getLinkurl() != null) {
                        }
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4200, from the message screen launch, is handled. All other codes fall
        // to default with no action.
        switch (requestCode) {
            case 4200:
                // Any result but RESULT_CANCELED, such as RESULT_OK, clears the unread dot.
                if(resultCode!=Activity.RESULT_CANCELED){
                    // Hides the unread dot both in this fragment and in MainActivity, keeping the
                    // two in step as loadPersonalInfo does.
                    viewRead.setVisibility(View.GONE);
                    ((MainActivity)getActivity()).hideMessageDot();
                }
                break;
            default:
                break;
        }

    }
}
