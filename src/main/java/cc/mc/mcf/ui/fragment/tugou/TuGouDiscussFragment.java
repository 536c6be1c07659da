/*
 * Shows the discussion entries for one group-buy item in a pull-to-refresh list and lets the user
 * post a reply from a row's input box. The first time the fragment becomes visible it requests
 * page 1 through TuGouAction. Results come back to the http handlers keyed by request type: list
 * responses update the shared tuGouDiscusstList that backs DiscussAdapter, and a successful reply
 * notifies the host and reloads from page 1. The item, goods and shop ids are read from the
 * fragment arguments. The host must call setmDiscussFragmentListener before any reply succeeds,
 * because the success path calls that listener without a null check.
 */
package cc.mc.mcf.ui.fragment.tugou;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.mc.lib.model.tugou.TuGouDiscussInfo;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.tugou.TuGouAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.tugou.GetTuGouDiscussListResponse;
import cc.mc.lib.utils.ListUtils;
import cc.mc.lib.utils.TimeUtil;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.UILController;
import cc.mc.mcf.ui.fragment.base.BaseFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 凑够详情 评价界面
 */
public class TuGouDiscussFragment extends BaseFragment implements View.OnClickListener
{

    @ViewInject(R.id.lv_tugou_discuss)
    PullToRefreshListView lvDiscuss;

    /**
     * Backing list for DiscussAdapter. A page-1 response replaces its contents and later pages are
     * appended. The row text watchers also write typed drafts into its entries.
     */
    private List<TuGouDiscussInfo> tuGouDiscusstList = new ArrayList<TuGouDiscussInfo>();
    private DiscussAdapter mDiscussAdapter;
    private LayoutInflater mInflater;

    /**
     * Becomes true after the first successful list load, so later visibility changes do not
     * trigger another initial load.
     */
    private boolean isRefresh;  //是否已加载过列表
    /**
     * Counts the pages received so far, and each request asks for currentPage + 1. For example,
     * after two loads it is 2 and a pull-up requests page 3. A refresh resets it to 0 so the
     * request asks for page 1.
     */
    private int currentPage;    //当前页数
    private int tuGouId;        //凑够ID
    private int goodsId;        //商品ID
    private int shopId;         //商家ID

    private TuGouAction mTuGouAction;
    private DisplayImageOptions options;
    private DiscussFragmentListener mDiscussFragmentListener;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState )
    {
        // Kept so the adapter can inflate row layouts in getView.
        mInflater = inflater;
        View view = inflater.inflate( R.layout.fragment_tugou_discuss, container, false );

        // Injection has to run before initView, because initView uses lvDiscuss.
        ViewUtils.inject( this, view );
        initErrorView( view );

        initData();
        initView();

        return view;
    }

    @Override
    protected String getName()
    {
        return null;
    }

    @Override
    protected void initData()
    {
        super.initData();
        // The argument keys differ in case ("TuGouDetailId", "GoodsId", "shopId"). Bundle.getInt
        // returns 0 for an absent key, and getArguments() must not be null.
        tuGouId = getArguments().getInt( "TuGouDetailId" );
        goodsId = getArguments().getInt( "GoodsId" );
        shopId = getArguments().getInt( "shopId" );

        // The fragment is passed as the callback target, so responses arrive in the http handlers
        // below.
        mTuGouAction = new TuGouAction( mActivity, this );
    }

    @Override
    protected void initView()
    {
        super.initView();
        options = UILController.tugouSmallUILOptions();
        mDiscussAdapter = new DiscussAdapter();
        lvDiscuss.setAdapter( mDiscussAdapter );
        // OnRefreshListener2 keeps the two gestures apart: pulling down reloads page 1, and
        // pulling up asks for the next page.
        lvDiscuss.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh( PullToRefreshBase<ListView> refreshView )
            {
                getDiscussList( true, false );
            }

            @Override
            public void onPullUpToRefresh( PullToRefreshBase<ListView> refreshView )
            {
                getDiscussList( false, false );
            }
        } );
    }

    @Override
    protected void onErrorPromptClick()
    {
        super.onErrorPromptClick();
        // Retry from the error layout does not reset currentPage, so it requests the same page
        // that failed, with the first-load flag set.
        getDiscussList( false, true );
    }

    /**
     * 获取评价列表
     *
     * @param isRefreash
     *            是否刷新列表, false加载更多
     * @param isFirst 是否是第一次加载
     */
    private void getDiscussList(boolean isRefreash, boolean isFirst )
    {
        // Stores the flag in the base-class field isFirstInit before the request is sent.
        isFirstInit = isFirst;
        if ( isRefreash )
        {
            currentPage = 0;
        }
        // Page numbers sent are 1-based. After a refresh reset the request is for page 1;
        // otherwise it is the page after the last one received.
        mTuGouAction.sendGetTuGouDiscussListRequest( tuGouId, goodsId, shopId,
                                                     MainParams.getId(), currentPage + 1 );
    }

    @Override
    public void setUserVisibleHint( boolean isVisibleToUser )
    {
        super.setUserVisibleHint( isVisibleToUser );
        // Loads only on the first visible transition that happens before any successful load.
        if ( isVisibleToUser && !isRefresh )
        {
            getDiscussList( true, true );
        }
    }

    @Override
    public void httpSuccessHandler( BaseAction request, int requestType )
    {
        super.httpSuccessHandler( request, requestType );
        switch ( requestType )
        {
            case 5029: //获取凑够评价列表成功

                isRefresh = true;
                lvDiscuss.onRefreshComplete();

                List<TuGouDiscussInfo> discussList = ( (GetTuGouDiscussListResponse) request
                        .getResponse( requestType ) ).getBody().getTuGouDiscussList();
                // The pre-increment makes currentPage equal 1 only for the response to a page-1
                // request, so old rows are dropped only then. Later pages append. The counter also
                // advances when a page comes back empty.
                if ( ++currentPage == 1 )
                {
                    tuGouDiscusstList.clear();
                }
                if ( !ListUtils.isEmpty( discussList ) )
                {
                    tuGouDiscusstList.addAll( discussList );
                    // A page with fewer than 20 entries is treated as the last one, so pull-up is
                    // turned off. A full page keeps both directions enabled. An empty page also
                    // leaves only pull-down.
                    if ( discussList.size() < 20 )
                    {
                        lvDiscuss.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                    }
                    else
                    {
                        lvDiscuss.setMode( PullToRefreshBase.Mode.BOTH );
                    }
                }
                else
                {
                    lvDiscuss.setMode( PullToRefreshBase.Mode.PULL_FROM_START );
                }
                mDiscussAdapter.notifyDataSetChanged();

                isShowErrorLayout( false );
                break;

            // After a reply is created, the host count is bumped, the loading dialog opened in
            // onClick is closed, and the list reloads from page 1 so the new reply appears.
            case 5115: //添加评论成功
                mDiscussFragmentListener.addDiscussCount();
                UploadDialogUtil.setLoadingAndUnLoading( false, mActivity );
                Toaster.showShortToast( "成功创建逛评" );
                getDiscussList( true, false );
                break;

            default:
                break;
        }
    }

    @Override
    public void httpFailedHandler( String errorMsg, int requestType, int errorCode )
    {
        super.httpFailedHandler( errorMsg, requestType, errorCode );
        switch ( requestType )
        {
            case 5029: //获取凑够评价列表失败
                lvDiscuss.onRefreshComplete();
                isShowErrorLayout( true );
                break;

            case 5115: //添加评论失败
                UploadDialogUtil.setLoadingAndUnLoading( false, mActivity );
                Toaster.showShortToast( "创建逛评失败" );
                break;

            default:
                break;
        }
    }

    @Override
    public void httpErrorHandler( ResponseStatus responseStatus, int requestType )
    {
        super.httpErrorHandler( responseStatus, requestType );
        switch ( requestType )
        {
            case 5029: //获取凑够评价列表失败
                isShowErrorLayout( true );
                break;

            default:
                break;
        }
        // Unlike the success path, the refresh indicator is stopped here for every request type.
        lvDiscuss.onRefreshComplete();
        //网络正常, 但后台返回异常提示!
        String errorMsg = responseStatus.getErrors().get( 0 ).getMessage();
        if ( errorMsg.contains( "|" ) )
        {
            errorMsg = errorMsg.split( "\\|", -1 )[1];
        }
        Toaster.showShortToast( errorMsg );
    }

    @Override
    public void onClick( View v )
    {
        super.onClick( v );
        // The tag is the row position set in getView.
        int pos = (Integer) v.getTag();
        // Reads the reply text from the view rather than from the list. This relies on the
        // EditText being child index 2 of the button's parent in item_tugou_discuss.
        String discussContent = ( (EditText) ( (ViewGroup) v.getParent() ).getChildAt( 2 ) )
                .getText().toString();
        if ( TextUtils.isEmpty( discussContent.trim() ) )
        {
            Toaster.showShortToast( "请输入评论内容" );
        }
        else
        {
            UploadDialogUtil.setLoadingAndUnLoading( true, mActivity );
            // Replies to the entry at the tapped position, using that entry's TuGouReplyId.
            mTuGouAction.sendCreateTuGouDiscussRequest( tuGouId,
                                                        tuGouDiscusstList.get( pos ).getTuGouReplyId(),
                                                        "", discussContent, MainParams.getId() );
        }
    }

    public void setmDiscussFragmentListener( DiscussFragmentListener mDiscussFragmentListener )
    {
        this.mDiscussFragmentListener = mDiscussFragmentListener;
    }

    /**
     * 回调接口
     */
    public interface DiscussFragmentListener
    {
        void addDiscussCount();
    }

    /**
     * Binds each TuGouDiscussInfo to a recycled row. Rows where the user has already commented
     * show the content and reward; other rows show an input box and a submit button.
     */
    private class DiscussAdapter extends BaseAdapter
    {

        private ForegroundColorSpan foregroundColorSpan;

        public DiscussAdapter()
        {
            // One span instance is created per adapter and reused for every row's reward text.
            foregroundColorSpan = new ForegroundColorSpan( mActivity.getResources().getColor(
                    R.color.home_tugou ) );
        }

        @Override
        public int getCount()
        {
            return tuGouDiscusstList.size();
        }

        @Override
        public TuGouDiscussInfo getItem( int position )
        {
            return tuGouDiscusstList.get( position );
        }

        @Override
        public long getItemId( int position )
        {
            return position;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent )
        {
            ViewHolder viewHolder;
            // Standard holder pattern: a new row is inflated and injected once, and recycled rows
            // reuse the holder stored in the view's tag.
            if ( convertView == null )
            {
                convertView = mInflater.inflate( R.layout.item_tugou_discuss, parent, false );
                viewHolder = new ViewHolder( convertView );
                convertView.setTag( viewHolder );
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Runs first so the input-or-content visibility and the draft text are set before the
            // other fields are filled.
            showDiscussView( viewHolder, position, getItem( position ).getIsUserDiscussGoods() );
            UILController.displayImage(getItem(position).getUserAvator(), viewHolder.ivGoodsDiscussUserAvactor);
            viewHolder.tvGoodsDiscussUserName.setText( getItem( position ).getUserName() );
            viewHolder.tvGoodsDiscussShopName.setText( getItem( position ).getShopName() );
            viewHolder.tvGoodsDiscussTime.setText( TimeUtil.getDateFormater3( getItem( position )
                                                                                      .getCreateAt
                                                                                              () ) );

            // The coloured range starts just after the first "包" and stops two characters before
            // the end. For example, in a 10-character string with "包" at index 3, characters 4 to
            // 7 are coloured. If there is no "包", indexOf returns -1 and the range starts at 0.
            String spanText = String.format( mActivity.getString( R.string.disscuss_reward_info ),
                                             getItem( position ).getShopVisitMValue() );
            SpannableString span = new SpannableString( spanText );
            span.setSpan( foregroundColorSpan, spanText.indexOf( "包" ) + 1, spanText.length() - 2,
                          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
            viewHolder.tvGoodsDiscussRewardInfo.setText( span );

            viewHolder.tvTugouDiscussGoodsName.setText( getItem( position ).getGoodsName() );
            UILController.displayImage( getItem( position ).getGoodsImage(),
                                        viewHolder.ivTugouDiscussGoodsImg );
            viewHolder.tvTugouDiscussContent.setText( getItem( position ).getContent() );
            viewHolder.tvTugouDiscussReply.setText( getItem( position ).getShopReplyContent() );
            viewHolder.tvTugouDiscussReward.setText( String.valueOf( getItem( position )
                                                                             .getShopDiscussMValue() ) );
            // The label depends only on whether the shop has replied; the reward value is set in
            // either case.
            if ( TextUtils.isEmpty( getItem( position ).getShopReplyContent() ) )
            {
                viewHolder.tvTugouDiscussRewardLabel.setText( "店铺未点评" );
            }
            else
            {
                viewHolder.tvTugouDiscussRewardLabel.setText( "逛评奖励" );
            }
            //发表评论
            viewHolder.btnTugouDiscussCommit.setOnClickListener( TuGouDiscussFragment.this );
            viewHolder.btnTugouDiscussCommit.setTag( position );
            return convertView;
        }

        /**
         * 显示评论信息
         * @param holder
         * @param position
         * @param hasDiscussContent
         */
        private void showDiscussView( final ViewHolder holder, final int position, boolean hasDiscussContent )
        {
            // Only rows without a user comment get an editable draft.
            if ( !hasDiscussContent )
            {
                // The tag must be set before setText below, so that the watcher fired by setText
                // writes to this row and not to the row the recycled view showed before.
                holder.etTugouDiscussContent.setTag( position );
                // Each holder gets one watcher, so recycling does not stack listeners. The watcher
                // reads its position from the tag on every change instead of capturing it.
                if ( holder.contentWatcher == null )
                {
                    holder.contentWatcher = new TextWatcher()
                    {
                        @Override public void beforeTextChanged( CharSequence s, int start, int count,
                                                                 int after )
                        {
                        }

                        @Override public void onTextChanged( CharSequence s, int start, int before,
                                                             int count )
                        {
                        }

                        @Override public void afterTextChanged( Editable s )
                        {
                            int pos = (Integer) holder.etTugouDiscussContent.getTag();
                            // Stores the typed draft in the list entry, so it survives scrolling
                            // and is restored by the setText below.
                            tuGouDiscusstList.get( pos ).setContent( s.toString() );
                        }
                    };
                    holder.etTugouDiscussContent.addTextChangedListener( holder.contentWatcher );
                }
                holder.etTugouDiscussContent.setText( tuGouDiscusstList.get( position )
                                                              .getContent() );
            }

            // The edit controls and the posted-content controls are mutually exclusive on each
            // row.
            holder.etTugouDiscussContent.setVisibility( hasDiscussContent ? View.GONE : View.VISIBLE );
            holder.btnTugouDiscussCommit.setVisibility( hasDiscussContent ? View.GONE : View.VISIBLE );
            holder.lineTugouDiscuss.setVisibility( hasDiscussContent ? View.VISIBLE : View.GONE );
            holder.tvTugouDiscussContent.setVisibility( hasDiscussContent ? View.VISIBLE : View.GONE );
            holder.llTugouDiscussReward.setVisibility( hasDiscussContent ? View.VISIBLE : View.GONE );
            holder.tvTugouDiscussReply.setVisibility( hasDiscussContent ? View.VISIBLE : View.GONE );
        }

    }

    /**
     * Holds the injected views of one row plus the single text watcher attached to its input box.
     */
    static class ViewHolder
    {

        @ViewInject(R.id.iv_goods_discuss_user_avactor)
        CircleImageView ivGoodsDiscussUserAvactor;

        @ViewInject(R.id.tv_goods_discuss_user_name)
        TextView tvGoodsDiscussUserName;

        @ViewInject(R.id.tv_goods_discuss_shop_name)
        TextView tvGoodsDiscussShopName;

        @ViewInject(R.id.tv_goods_discuss_time)
        TextView tvGoodsDiscussTime;

        @ViewInject(R.id.tv_goods_discuss_reward_info)
        TextView tvGoodsDiscussRewardInfo;

        @ViewInject(R.id.et_tugou_discuss_content)
        EditText etTugouDiscussContent;

        @ViewInject(R.id.btn_tugou_discuss_commit)
        TextView btnTugouDiscussCommit;

        @ViewInject(R.id.iv_tugou_discuss_goods_img)
        ImageView ivTugouDiscussGoodsImg;

        @ViewInject(R.id.tv_tugou_discuss_goods_name)
        TextView tvTugouDiscussGoodsName;

        @ViewInject(R.id.tv_tugou_discuss_content)
        TextView tvTugouDiscussContent;

        @ViewInject(R.id.ll_tugou_discuss_reward)
        LinearLayout llTugouDiscussReward;

        @ViewInject(R.id.tv_tugou_discuss_reward_label)
        TextView tvTugouDiscussRewardLabel;

        @ViewInject(R.id.tv_tugou_discuss_reward)
        TextView tvTugouDiscussReward;

        @ViewInject(R.id.tv_tugou_discuss_reply)
        TextView tvTugouDiscussReply;

        @ViewInject( R.id.line_tugou_discuss )
        View lineTugouDiscuss;

        @ViewInject( R.id.tv_goods_discuss_receive )
        TextView tvGoodsDiscussReceive;

        /**
         * Created lazily in showDiscussView and attached once per holder, then reused across every
         * position the row shows.
         */
        TextWatcher contentWatcher;

        ViewHolder( View view )
        {
            ViewUtils.inject( this, view );
        }

    }

}
