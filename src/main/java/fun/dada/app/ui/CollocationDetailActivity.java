/*
 * Shows one outfit post: the id and tab name arrive as route extras, initView prepares the image
 * pager, related-item strip, top-comment list and tag layout, and loadCollocation fetches the post
 * and binds it into them. Two paths exist, chosen by comparing the tab name, ignoring case, with
 * the second entry of collocation_top_tabs: a match fetches through getAiCoordinate and binds only
 * related items and images, anything else fetches through getCoordinate and binds the author,
 * text, tags, counters, comments and images. The last received post is kept in collocation and
 * read later by the like, share and image viewer handlers. The activity listens on EventBus,
 * refetching on codes 4 and 6 and swapping to an empty view on code 8, and it posts code 4 itself
 * after a like or delete succeeds.
 */
package fun.dada.app.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.customspan.CustomClickableSpan;
import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.option.ImageOptionsBuilder;
import com.doumidou.core.sdk.rx.RxSchedulers;
import com.doumidou.core.sdk.tag.FlowTagLayout;
import com.doumidou.core.sdk.uikit.decoration.SpaceItemDecoration;
import com.doumidou.core.sdk.uikit.ultraviewpager.UltraViewPager;
import com.doumidou.core.sdk.uikit.widgets.XScrollView;
import com.doumidou.core.social.core.exception.SocialError;
import com.doumidou.core.social.core.listener.OnShareListener;
import com.doumidou.core.social.core.manager.ShareManager;
import com.doumidou.core.social.core.model.ShareObj;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.roundview.RoundTextView;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;

import fun.dada.app.DateFormats;
import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UiUtils;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.model.Comment;
import fun.dada.app.data.model.Image;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.data.model.WardrobeItem;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.event.EventCenter;
import fun.dada.app.ui.adapter.TagListAdapter;
import fun.dada.app.widgets.ResizeImageView;
import fun.dada.app.widgets.TriangleDrawable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 搭配详情
 */
@Route(path = "/ui/collocation_detail")
public class CollocationDetailActivity extends AActivity {
	/**
	 * Id of the post to show, filled from the `COORDINATES_ID` extra and left at its current value
	 * (0 for a new instance) when the extra is absent; every request and every route to comments,
	 * edit and the share link carries it.
	 */
	@Autowired(name = "COORDINATES_ID")
	public int coordinatesId;
	/**
	 * Tab name from the `COLLOCATION_TAB_NAME` extra, null when absent; compared
	 * case-insensitively with the second entry of collocation_top_tabs to pick the AI layout,
	 * title and request.
	 */
	@Autowired(name = "COLLOCATION_TAB_NAME")
	public String collocationTabName;

	@BindView(R.id.collocation_detail_content)
	XScrollView mCollocationDetailContent;
	@BindView(R.id.collocation_detail_pager)
	UltraViewPager mCollocationDetailPager;
	@BindView(R.id.collocation_detail_avatar)
	ImageView mCollocationDetailAvatar;
	@BindView(R.id.collocation_detail_user_name)
	TextView mCollocationDetailUserName;
	@BindView(R.id.collocation_detail_sex)
	ImageView mCollocationDetailSex;
	@BindView(R.id.collocation_detail_user_info)
	TextView mCollocationDetailUserInfo;
	@BindView(R.id.collocation_detail_user_tags)
	TextView mCollocationDetailUserTags;
	@BindView(R.id.collocation_detail_comments)
	TextView mCollocationDetailComments;
	@BindView(R.id.collocation_detail_like)
	TextView mCollocationDetailLike;
	@BindView(R.id.collocation_detail_desc)
	TextView mCollocationDetailDesc;
	@BindView(R.id.collocation_detail_tags)
	FlowTagLayout mCollocationDetailTags;
	@BindView(R.id.collocation_detail_relations)
	RecyclerView mCollocationDetailRelations;
	@BindView(R.id.collocation_detail_date_and_read_count)
	TextView mCollocationDetailDateAndReadCount;
	@BindView(R.id.collocation_detail_user_info_container)
	LinearLayout mCollocationDetailUserInfoContainer;
	@BindView(R.id.collocation_detail_comments_divider)
	View mCollocationDetailCommentsDivider;
	@BindView(R.id.collocation_detail_total_comments)
	TextView mCollocationDetailTotalComments;
	@BindView(R.id.collocation_detail_top_comments)
	RecyclerView mCollocationDetailTopComments;
	@BindView(R.id.collocation_detail_indicator)
	RoundTextView mCollocationDetailIndicator;
	@BindView(R.id.collocation_detail_empty)
	LinearLayout mCollocationDetailEmpty;
	@BindView(R.id.collocation_detail_empty_content)
	TextView mCollocationDetailEmptyContent;

	private RelateImageAdapter relateAdapter = null;
	private TopCommentsAdapter topCommentsAdapter = null;
	private TagListAdapter<String> tagAdapter = null;
	/**
	 * The delete dialog, more popup and share dialog are built on first use and then reused, so
	 * their click handlers are attached only once.
	 */
	private NormalDialog deleteDialog;
	private EasyPopup morePopup;
	/**
	 * Author of the currently bound post, set only by bindUserInfo; it stays null until a full
	 * post loads, and the avatar click does nothing while it is null.
	 */
	private UserInfo userInfo = null;
	/**
	 * Last post received by either load path, null until the first response; the like handler
	 * returns and the share handler shows a toast while it is null.
	 */
	private Post collocation = null;
	private ActionSheetDialog shareDialog = null;

	@Override
	protected void initView() {
		// The smart-collocation title is used only when the tab name is non-null, non-empty and
		// equals the second tab entry ignoring case; any other value, including null, gets the
		// plain title.
		setTitle(getString(
				collocationTabName != null && !StringUtils.isEmpty(collocationTabName) &&
						collocationTabName.equalsIgnoreCase(getResources().getStringArray(R.array.collocation_top_tabs)[1])
						? R.string.title_smart_collocation : R.string.title_collocation));

		// The pager's parent must be a LinearLayout, since the params are cast to
		// LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCollocationDetailPager.getLayoutParams();
		// Three fifths of the screen height, using integer math. For example, 2000 gives 1200.
		// ImagePagerAdapter sizes its pages with the same formula, so change both together.
		params.height = ScreenUtils.getScreenHeight() * 3 / 5;
		// The height was changed on the existing params object, so a layout pass is requested for
		// it to take effect.
		mCollocationDetailPager.requestLayout();

		// 关联搭配
		relateAdapter = new RelateImageAdapter(R.layout.item_relate_image);
		// Looks up the tapped item by position in the adapter's current data and opens its
		// wardrobe detail by id.
		relateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ARouter.getInstance().build("/ui/wardrobe_detail")
						.withInt("WARDROBE_ITEM_ID", relateAdapter.getData().get(position).id)
						.navigation();
			}
		});
		LinearLayoutManager relateLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mCollocationDetailRelations.setLayoutManager(relateLayoutManager);
		RecyclerView.ItemDecoration itemDecoration = new SpaceItemDecoration(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(5.0F), 0);
		mCollocationDetailRelations.addItemDecoration(itemDecoration);
		mCollocationDetailRelations.setAdapter(relateAdapter);

		// 精选评论
		topCommentsAdapter = new TopCommentsAdapter(R.layout.item_single_comment);
		// A tap on any top comment opens the full comment list for this post; the tapped position
		// is not used.
		topCommentsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				ARouter.getInstance().build("/ui/comments")
						.withInt("COORDINATES_ID", coordinatesId)
						.navigation();
			}
		});
		// Vertical scrolling is turned off so the list does not scroll by itself inside the outer
		// scroll view; it holds at most four comments.
		LinearLayoutManager topCommentLayoutManager = new LinearLayoutManager(this) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		mCollocationDetailTopComments.setLayoutManager(topCommentLayoutManager);

		mCollocationDetailTopComments.setAdapter(topCommentsAdapter);
		// Both counters start at zero and are overwritten only on the full-post path; the AI path
		// hides them instead.
		mCollocationDetailComments.setText("0");
		mCollocationDetailTotalComments.setText(String.format(getString(R.string.place_holder_total_comments), 0));

		// 搭配标签
		tagAdapter = new TagListAdapter<>(this);
		mCollocationDetailTags.setAdapter(tagAdapter);

		/**
		 * 查询单个AI搭配时, 不显示头像、标签等
		 */
		if (collocationTabName.equalsIgnoreCase(getResources().getStringArray(R.array.collocation_top_tabs)[1])) {
			titleBar.hideRightButton();
			mCollocationDetailUserInfoContainer.setVisibility(View.GONE);
			mCollocationDetailDesc.setVisibility(View.GONE);
			mCollocationDetailDateAndReadCount.setVisibility(View.GONE);
			mCollocationDetailComments.setVisibility(View.GONE);
			mCollocationDetailLike.setVisibility(View.GONE);
			mCollocationDetailCommentsDivider.setVisibility(View.GONE);
			mCollocationDetailTotalComments.setVisibility(View.GONE);
			mCollocationDetailTopComments.setVisibility(View.GONE);
			mCollocationDetailIndicator.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills the author header from profile, stores it in userInfo, then sets the title bar's right
	 * button: a more menu (share, edit, delete) when the signed-in user is the author, otherwise a
	 * share button. Called only from the full-post binding, which requires a non-null user.
	 */
	private void bindUserInfo(UserInfo profile) {
		userInfo = profile;
		String text = profile.nickName;
		// An empty or missing nickname leaves the name view unchanged.
		if (text != null && !TextUtils.isEmpty(text)) {
			mCollocationDetailUserName.setText(text);
		}

		// A missing or empty avatar yields an empty Uri, so the sex-based default set as
		// placeholder and error image is what the view falls back on.
		String photo_url = profile.avatar != null && !TextUtils.isEmpty(profile.avatar) ? profile.getAvatar() : "";
		ImageLoader.getInstance().load(this, new ImageOptionsBuilder()
				.uri(Uri.parse(photo_url)).transform(2)
				.placeholder(UiUtils.getDefaultAvatar(profile.sex))
				.error(UiUtils.getDefaultAvatar(profile.sex))
				.into(mCollocationDetailAvatar).build()
		);
		mCollocationDetailSex.setImageResource(UiUtils.getSexIcon(profile.sex));

		// Builds one line from the fields that are present, separated by " | ", except that
		// province and city are written back to back. For example, height 170, weight 60, province
		// A, city B and occupation C give "170cm | 60kg | AB | C".
		StringBuilder stringBuilder = new StringBuilder();
		// Zero or negative height and weight count as missing.
		boolean hasHeight = profile.height > 0;
		boolean hasWeight = profile.weight > 0;
		boolean hasProvince = profile.province != null && !TextUtils.isEmpty(profile.province);
		boolean hasCity = profile.city != null && !TextUtils.isEmpty(profile.city);
		boolean hasOccupation = profile.occupation != null && !TextUtils.isEmpty(profile.occupation);
		if (hasHeight) {
			stringBuilder.append(profile.height);
			stringBuilder.append("cm");
		}
		if (hasWeight) {
			if (hasHeight) {
				stringBuilder.append(" ");
				stringBuilder.append("|");
				stringBuilder.append(" ");
			}
			stringBuilder.append(profile.weight);
			stringBuilder.append("kg");
		}
		if (hasProvince) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append(" ");
				stringBuilder.append("|");
				stringBuilder.append(" ");
			}
			stringBuilder.append(profile.province);
		}
		if (hasCity) {
			if (!hasProvince && stringBuilder.length() > 0) {
				stringBuilder.append(" ");
				stringBuilder.append("|");
				stringBuilder.append(" ");
			}
			stringBuilder.append(profile.city);
		}
		if (hasOccupation) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append(" ");
				stringBuilder.append("|");
				stringBuilder.append(" ");
			}
			stringBuilder.append(profile.occupation);
		}
		text = stringBuilder.toString().trim();
		mCollocationDetailUserInfo.setText(text);
		// The whole line is hidden when no field is present.
		mCollocationDetailUserInfo.setVisibility(!TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);

		// Reuses the builder for the tag line: three tags a, b, c give "a | b | c" with no
		// trailing separator, and no tags give an empty, hidden line.
		stringBuilder.setLength(0);
		if (profile.tags != null && !profile.tags.isEmpty()) {
			int len = profile.tags.size();
			for (int i = 0; i < len; i++) {
				stringBuilder.append(profile.tags.get(i).name);
				if (i != len - 1)
					stringBuilder.append(" | ");
			}
		}
		text = stringBuilder.toString().trim();
		mCollocationDetailUserTags.setText(text);
		mCollocationDetailUserTags.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

		// profile now holds the signed-in user, which may be null; equal ids mean the viewer wrote
		// this post.
		profile = UserInfoStore.getInstance().getUserInfo();
		if (profile != null && profile.id == userInfo.id) {
			titleBar.setRightButton(R.drawable.ic_title_bar_more, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The popup is built once on the first tap; later taps only position and show
					// it again.
					if (morePopup == null) {
						morePopup = EasyPopup.create(CollocationDetailActivity.this)
								.setContentView(R.layout.layout_popup_more)
								.setOnViewListener(new EasyPopup.OnViewListener() {
									@Override
									public void initViews(View contentView, final EasyPopup popup) {
										// Gives the popup's pointer view a white TriangleDrawable
										// background.
										contentView.findViewById(R.id.popup_more_triangle).setBackground(new TriangleDrawable(12, Color.WHITE));
										TextView tv_share = contentView.findViewById(R.id.popup_more_share);
										TextView tv_edit = contentView.findViewById(R.id.popup_more_edit);
										TextView tv_delete = contentView.findViewById(R.id.popup_more_delete);

										tv_share.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												morePopup.dismiss();
												// Passes true so the share uses the self title.
												showShareDialog(true);
											}
										});
										tv_edit.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												morePopup.dismiss();
												// Opens the editor on this post with `IS_ADD_MODE`
												// false, so it edits instead of adding.
												ARouter.getInstance().build("/ui/collocation_edit")
														.withInt("COORDINATES_ID", coordinatesId)
														.withBoolean("IS_ADD_MODE", false)
														.navigation();
											}
										});
										tv_delete.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												morePopup.dismiss();
												showDeleteDialog();
											}
										});
									}
								})
								.setAnchorView(titleBar.getTitleBarRightIb()).setBackgroundDimEnable(true)
								.setDimColor(Color.BLACK).setDimValue(0.2f)
								.apply();
					}

					// Horizontal offset is 20dp minus half the button width. For example, 60 -
					// 120/2 = 0.
					int offsetX = SizeUtils.dp2px(20.0F) - titleBar.getTitleBarRightIb().getWidth() / 2;
					// Vertical offset is half the gap between the title bar and the button height.
					// For example, a 56px bar and a 40px button give (56 - 40) / 2 = 8.
					int offsetY = (titleBar.getHeight() - titleBar.getTitleBarRightIb().getHeight()) / 2;
					morePopup.showAtAnchorView(titleBar.getTitleBarRightIb(), YGravity.BELOW, XGravity.ALIGN_RIGHT, offsetX, offsetY);
				}
			});
		} else {
			// Viewers who are not the author, or are signed out, get a plain share button that
			// uses the other-person title.
			titleBar.setRightButton(R.drawable.ic_title_bar_share, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					showShareDialog(false);
				}
			});
		}

		// For the AI tab, hides the right button again, overriding whichever button was just set.
		if (collocationTabName.equalsIgnoreCase(getResources().getStringArray(R.array.collocation_top_tabs)[1])) {
			titleBar.hideRightButton();
		}
	}

	@Override
	protected void loadCollocation() {
		NetworkAwareObserver<Post> observer;
		// AI-tab posts load through getMessage and bind only the related items and images. All
		// other posts load through getCoordinate.
		if (collocationTabName.equalsIgnoreCase(getResources().getStringArray(R.array.collocation_top_tabs)[1])) {
			observer = new NetworkAwareObserver<Post>() {
				@Override
				public void onNext(Post coordinates) {
					bindCollocation(coordinates);
				}

				@Override
				protected void onFailure(String message) {

				}

				public void bindCollocation(Post coordinates) {
					// Stored first so sharing and the image viewer read this post.
					collocation = coordinates;

					/**
					 * Bind Recycler View
					 */
					relateAdapter.setNewData(coordinates.items);
					// Hides the related-items label and its divider when the post has no items.
					if (coordinates.items == null || coordinates.items.isEmpty()) {
						findViewById(R.id.collocation_detail_relations_label).setVisibility(View.GONE);
						findViewById(R.id.collocation_detail_relations_label_divider).setVisibility(View.GONE);
					}

					// The AI post describes one image through its own width, height and url. It is
					// appended to images, creating the list when null, so the pager shows any
					// listed images followed by this one.
					if (collocation.images == null) {
						collocation.images = new ArrayList<>();
					}
					Image image = new Image();
					image.width = collocation.width;
					image.height = collocation.height;
					image.url = collocation.url;
					collocation.images.add(image);

					// A fresh adapter is set on each load so the pager reflects the rebuilt image
					// list.
					mCollocationDetailPager.setAdapter(new ImagePagerAdapter(collocation.images));
					mCollocationDetailPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
					// Page changes are ignored on this path because initView hid the page
					// indicator.
					mCollocationDetailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

						}

						@Override
						public void onPageSelected(int position) {

						}

						@Override
						public void onPageScrollStateChanged(int state) {

						}
					});
				}
			};
			addDisposable(observer);
			ApiRepository.getInstance()
					.getAiCoordinate(coordinatesId)
					.compose(RxSchedulers.applySchedulers())
					.subscribe(observer);
			// Returns so the full-post request below is not sent as well.
			return;
		}

		observer = new NetworkAwareObserver<Post>() {
			@Override
			public void onNext(Post coordinates) {
				bindCollocation(coordinates);
			}

			@Override
			protected void onFailure(String message) {

			}

			// Binds every section of a full post in turn: topic and summary text, tags, related
			// items, counters and like state, top comments, author header, then images and the
			// page indicator.
			public void bindCollocation(final Post coordinates) {
				collocation = coordinates;

				/**
				 * Bind for tags and text
				 */
				SimplifySpanBuild sampleTitleBuilder = new SimplifySpanBuild();
				// A non-empty topic name becomes a clickable accent-colored "#name#" prefix that
				// opens the topic's post list; the summary, when present, follows as plain text.
				if (coordinates.topic != null && coordinates.topic.name != null
						&& !TextUtils.isEmpty(coordinates.topic.name)) {
					SpecialTextUnit topicSpecialTitle = new SpecialTextUnit(
							"#" + coordinates.topic.name + "#",
							ContextCompat.getColor(getApplicationContext(), R.color.colorAccent)
					);
					topicSpecialTitle.setClickableUnit(new SpecialClickableUnit(mCollocationDetailDesc, new OnClickableSpanListener() {
						@Override
						public void onClick(TextView widget, CustomClickableSpan span) {
							ARouter.getInstance()
									.build("/ui/fragment_container")
									.withString("TITLE", getString(R.string.title_topic_collocation))
									.withParcelable("TOPIC", coordinates.topic)
									.withInt("FRAGMENT_ID", 5)
									.navigation();
						}
					}));
					sampleTitleBuilder.append(topicSpecialTitle);
				}
				if (coordinates.summary != null && !TextUtils.isEmpty(coordinates.summary)) {
					sampleTitleBuilder.appendNormalText(coordinates.summary);
				}
				mCollocationDetailDesc.setText(sampleTitleBuilder.build());

				if (coordinates.tags != null && !coordinates.tags.isEmpty()) {
					List<String> items = new ArrayList<String>();
					int len = coordinates.tags.size();
					for (int i = 0; i < len; i++) {
						items.add(coordinates.tags.get(i).name);
					}
					tagAdapter.replaceItems(items);
				}

				/**
				 * Bind Recycler View
				 */
				relateAdapter.setNewData(coordinates.items);
				if (coordinates.items == null || coordinates.items.isEmpty()) {
					findViewById(R.id.collocation_detail_relations_label).setVisibility(View.GONE);
					findViewById(R.id.collocation_detail_relations_label_divider).setVisibility(View.GONE);
				}

				/**
				 * Bind Date, count of comments and likes
				 */
				mCollocationDetailComments.setText(String.valueOf(coordinates.commentsCount));
				mCollocationDetailTotalComments.setText(String.format(
						getString(R.string.place_holder_total_comments),
						coordinates.commentsCount));
				// createdAt is parsed with DateFormats.dateTimeFormat and shown as a span relative
				// to now.
				mCollocationDetailDateAndReadCount.setText(TimeUtils.getFriendlyTimeSpanByNow(
						coordinates.createdAt
						, DateFormats.dateTimeFormat));

				mCollocationDetailLike.setText(String.valueOf(coordinates.likesCount));
				// A liked post shows the accent color and the checked thumb, otherwise gray and
				// the plain thumb; the icon sits left of the count.
				mCollocationDetailLike.setTextColor(ContextCompat.getColor(CollocationDetailActivity.this,
						coordinates.liked ? R.color.colorAccent : R.color.colorGrayDark));
				mCollocationDetailLike.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(coordinates.liked
								? R.drawable.ic_like_thumb_checked : R.drawable.ic_like_thumb)
						, null, null, null);

				/**
				 * Bind Top Comments
				 */
				if (coordinates.comments != null && !coordinates.comments.isEmpty()) {
					topCommentsAdapter.getData().clear();
					int count = Math.min(coordinates.comments.size(), 4);
					for (int i = 0; i < count; i++) {
						topCommentsAdapter.addData(coordinates.comments.get(i));
					}
				}

				// coordinates.user must be non-null, since bindUserInfo reads its fields directly.
				bindUserInfo(coordinates.user);

				// Images are used as sent, unlike the AI path, so the list must be non-null for
				// both the adapter and the indicator.
				mCollocationDetailPager.setAdapter(new ImagePagerAdapter(coordinates.images));
				mCollocationDetailPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
				mCollocationDetailPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageSelected(int position) {
						// Shows a 1-based page, e.g. the third of five images reads "3/5".
						mCollocationDetailIndicator.setText((position + 1) + "/" + coordinates.images.size());
					}

					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
					}

					@Override
					public void onPageScrollStateChanged(int state) {
					}
				});
				// The new adapter starts on its first page, so the indicator is reset to match.
				mCollocationDetailIndicator.setText("1/" + coordinates.images.size());
			}
		};
		addDisposable(observer);
		ApiRepository.getInstance()
				.getCoordinate(coordinatesId)
				.compose(RxSchedulers.applySchedulers())
				.subscribe(observer);
	}

	@OnClick(R.id.collocation_detail_total_comments)
	public void onTotalCommentsClick() {
		ARouter.getInstance().build("/ui/comments")
				.withInt("COORDINATES_ID", coordinatesId)
				.navigation();
	}

	/**
	 * Does nothing until a full post has set userInfo, and nothing for the viewer's own post;
	 * otherwise opens that user's center with the `OTHER` flag.
	 */
	@OnClick(R.id.collocation_detail_avatar)
	public void onDetailAvatarClick() {
		if (userInfo == null)
			return;
		UserInfo profile = UserInfoStore.getInstance().getUserInfo();
		if (profile != null && profile.id == userInfo.id)
			return;
		ARouter.getInstance()
				.build("/ui/fragment_container")
				.withString("TITLE", userInfo.nickName)
				.withInt("FRAGMENT_ID", 0)
				.withString("USER_CENTER_FLAG", "OTHER")
				.withInt("USER_ID", userInfo.id)
				.navigation();
	}

	@OnClick(R.id.collocation_detail_share)
	public void onMCollocationDetailShareClicked() {
		UserInfo profile = UserInfoStore.getInstance().getUserInfo();
		// The self title is used only when the author is known and matches the signed-in user; a
		// signed-out viewer gets the other-person title.
		showShareDialog(userInfo != null && profile != null && profile.id == userInfo.id);
	}

	@OnClick(R.id.collocation_detail_comments)
	public void onMCollocationDetailCommentsClicked() {
		ARouter.getInstance()
				.build("/ui/comments")
				.withInt("COORDINATES_ID", coordinatesId)
				.navigation();
	}

	/**
	 * Ignored when no access token exists or before the post loads. The count and icon are not
	 * changed locally: success posts code 4, which onEvent answers by refetching the post.
	 */
	@OnClick(R.id.collocation_detail_like)
	public void onMCollocationDetailLikeClicked() {
		if (!AccessTokenStore.getInstance().exists()) {
			return;
		}
		if (collocation == null)
			return;

		NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
			@Override
			public void onNext(Response<Void> response) {
				handleResponse(response);
			}

			@Override
			protected void onFailure(String message) {

			}

			public void handleResponse(Response<Void> response) {
				EventBus.getDefault().post(new EventCenter(4));
			}
		};
		addDisposable(observer);
		ApiRepository.getInstance()
				.likeCoordinate(coordinatesId)
				.compose(RxSchedulers.applySchedulers())
				.subscribe(observer);
	}

	/**
	 * Horizontal strip of wardrobe item thumbnails. Every cell gets the same fixed size and shows
	 * its item's first image.
	 */
	private static class RelateImageAdapter extends BaseQuickAdapter<WardrobeItem, BaseViewHolder> {
		/**
		 * Integer division makes the width a quarter of the screen width and the height 4/3 of that width.
		 * For example, 1080 gives 270 by 360.
		 */
		private int itemWidth = ScreenUtils.getScreenWidth() / 4;
		private int itemHeight = 4 * itemWidth / 3;

		public RelateImageAdapter(int layoutResId) {
			super(layoutResId);
		}

		@Override
		protected void convert(BaseViewHolder helper, WardrobeItem item) {
			bindItem(helper, item);
		}

		protected void bindItem(BaseViewHolder holder, WardrobeItem item) {
			ResizeImageView imageView = holder.getView(R.id.item_relate_image_view);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// Size is set on every bind so recycled cells keep the strip uniform.
			params.height = itemHeight;
			params.width = itemWidth;
			imageView.requestLayout();
			imageView.setInitSize(itemWidth, itemHeight);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Only the first image of an item is loaded; an item with no images gets no load call.
			if (item != null && item.images != null && !item.images.isEmpty()) {
				String url = item.images.get(0).url;
				ImageLoader.getInstance().load(imageView.getContext(), new ImageOptionsBuilder()
						.uri(Uri.parse(url))
						.placeholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
						.error(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
						.into(imageView).build());
			}

		}
	}

	/**
	 * Renders each comment as one line: the author's nickname and a colon in gray at size 14, then
	 * the body in black at size 12.
	 */
	private static class TopCommentsAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
		public TopCommentsAdapter(int layoutResId) {
			super(layoutResId);
		}

		protected void convert(BaseViewHolder helper, Comment item) {
			bindComment(helper, item);
		}

		protected void bindComment(BaseViewHolder holder, Comment item) {
			TextView textView = holder.getView(R.id.item_single_comment_content);
			SimplifySpanBuild builder = new SimplifySpanBuild();

			builder.append(new SpecialTextUnit(
				(item.user != null && item.user.nickName != null && !TextUtils.isEmpty(item.user.nickName)
						? item.user.nickName + ": " : "")
						, Color.GRAY, 14.0F));
			builder.append(new SpecialTextUnit(item.body, Color.BLACK, 12.0F));
			textView.setText(builder.build());
		}
	}

	/**
	 * Non-static so its click handler can read the activity's collocation for the full-screen
	 * viewer.
	 */
	private class ImagePagerAdapter extends PagerAdapter {
		private List<Image> images;
		/**
		 * Width is the screen width minus 30dp. Height matches the pager height set in initView.
		 */
		private final int itemWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30.0F);
		private final int itemHeight = ScreenUtils.getScreenHeight() * 3 / 5;

		private ImagePagerAdapter(List<Image> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			// images must be non-null; an empty list gives a pager with no pages.
			return images.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			return createImageView(container, position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages are the image views themselves, added straight to the container, so removal
			// and isViewFromObject work on the view object.
			container.removeView((ImageView) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		public ImageView createImageView(ViewGroup container, final int position) {
			final ResizeImageView view = new ResizeImageView(container.getContext());
			view.setInitSize(itemWidth, itemHeight);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opens the image viewer on collocation.images at the tapped position; on both
					// paths this adapter was built from that same list.
					ARouter.getInstance()
							.build("/ui/images")
							.withObject("IMAGES", collocation.images)
							.withInt("IMAGES_POSITION", position)
							.navigation();
				}
			});
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().load(container.getContext(), new ImageOptionsBuilder()
					.uri(Uri.parse(images.get(position).url))
					.placeholder(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
					.error(Utils.getApp().getResources().getDrawable(R.drawable.image_place_holder))
					.into(view).build());
			container.addView(view);
			return view;
		}
	}

	/* Event bus */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Registered after super.onCreate and unregistered in onDestroy, so events reach this
		// activity only while it exists.
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventCenter event) {
		if (event == null)
			return;
		if (event.getCode() == 6
			|| event.getCode() == 4) {
			loadCollocation();
		}

		if (event.getCode() == 8) {
			// The data of a code 8 event must be a String for this cast.
			String message = (String) event.getData();
			mCollocationDetailEmptyContent.setText(message);
			mCollocationDetailEmpty.setVisibility(View.VISIBLE);
			mCollocationDetailContent.setVisibility(View.GONE);
			titleBar.hideRightButton();
		}
	}

	/**
	 * 显示删除Dialog
	 */
	private void showDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new NormalDialog(this);
			deleteDialog.style(NormalDialog.STYLE_TWO);
			deleteDialog.title(getResources().getString(R.string.title_attention));
			deleteDialog.content(getResources().getString(R.string.tips_delete));
			deleteDialog.titleTextSize(16.f);
			deleteDialog.contentTextColor(ContextCompat.getColor(this, R.color.colorGrayDark));
			deleteDialog.titleTextColor(ContextCompat.getColor(this, R.color.colorAccent));
			deleteDialog.contentTextSize(15.f);
			deleteDialog.btnNum(2);
			deleteDialog.widthScale(0.6f);
			deleteDialog.btnTextSize(new float[]{12f});
			deleteDialog.btnText(new String[]{getResources().getString(R.string.button_cancel),
					getResources().getString(R.string.button_confirm)});
			deleteDialog.btnTextColor(new int[]{ContextCompat.getColor(this, R.color.colorGray),
					ContextCompat.getColor(this, R.color.colorAccent)});
			deleteDialog.setOnBtnClickL(new OnBtnClickL[]{
					new OnBtnClickL() {
						@Override
						public void onBtnClick() {
							deleteDialog.dismiss();
						}
					},
					new OnBtnClickL() {
						@Override
						public void onBtnClick() {
							deleteDialog.dismiss();
							NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
								@Override
								public void onNext(Response<Void> response) {
									handleResponse(response);
								}

								@Override
								protected void onFailure(String message) {
									hideLoading();
									ToastUtils.showShort(message);
								}

								public void handleResponse(Response<Void> response) {
									EventBus.getDefault().post(new EventCenter(4));

									hideLoading();
									finish();
								}

								@Override
								protected void onStart() {
									super.onStart();
									showLoading(getResources().getString(R.string.tips_submit));
								}
							};
							addDisposable(observer);
							ApiRepository.getInstance()
								.deleteCoordinate(coordinatesId)
								.compose(RxSchedulers.applySchedulers())
								.subscribe(observer);
						}
					}
			});
		}
		// Dismisses a visible dialog before showing it again.
		if (deleteDialog.isShowing()) {
			deleteDialog.dismiss();
		}
		deleteDialog.show();
	}

	/**
	 * 显示分享Dialog
	 */
	private void showShareDialog(final boolean isSelf) {
		if (shareDialog == null) {
			shareDialog = new ActionSheetDialog(this,
					getResources().getStringArray(R.array.share_list), null);
			shareDialog.isTitleShow(false);
			shareDialog.itemTextColor(ContextCompat.getColor(this, R.color.colorAccent));
			shareDialog.setOnOperItemClickL(new OnOperItemClickL() {
				@Override
				public void onOperItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					shareDialog.dismiss();
					// Sharing before any post has loaded only shows a toast.
					if (collocation == null) {
						ToastUtils.showShort(R.string.tips_content_null);
						return;
					}

					String url = "https://h5.example/coordinates-detail?id=" + coordinatesId;
					// The summary becomes the share text and the first image the thumbnail, so
					// images must hold at least one entry.
					ShareObj shareObj = ShareObj.buildWebObj(
							getString(isSelf ? R.string.title_share_collocation_self : R.string.title_share_collocation_other),
							collocation.summary,
							collocation.images.get(0).url,
							url
					);
					OnShareListener onShareListener = new OnShareListener() {
						@Override
						public void onStart(int type, ShareObj shareObj) {
							showLoading(getString(R.string.tips_share));
						}

						@Override
						public void onSuccess(int type) {
							hideLoading();
						}

						@Override
						public void onFailure(SocialError error) {
							hideLoading();
							ToastUtils.showShort(error.getError().getMessage() != null && !TextUtils.isEmpty(error.getError().getMessage())
									? error.getError().getMessage() : getString(R.string.tips_share_failed));
						}

						@Override
						public void onCancel() {
							hideLoading();
							ToastUtils.showShort(R.string.tips_share_cancel);
						}

						// Returns the object unchanged, so nothing is prepared in the background.
						@Override
						public ShareObj onPrepareInBackground(int type, ShareObj shareObj) {
							return shareObj;
						}
					};
					// The tapped list position picks the platform code passed to ShareManager;
					// positions above 3 share nothing.
					switch (position) {
						case 0: {
							ShareManager.share(CollocationDetailActivity.this, 300, shareObj, onShareListener);
							break;
						}
						case 1: {
							ShareManager.share(CollocationDetailActivity.this, 301, shareObj, onShareListener);
							break;
						}
						case 2: {
							ShareManager.share(CollocationDetailActivity.this, 302, shareObj, onShareListener);
							break;
						}
						case 3: {
							ShareManager.share(CollocationDetailActivity.this, 303, shareObj, onShareListener);
							break;
						}
					}
				}
			});
		}

		// Dismisses a visible sheet before showing it again.
		if (shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		shareDialog.show();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_collocation_detail;
	}
}
