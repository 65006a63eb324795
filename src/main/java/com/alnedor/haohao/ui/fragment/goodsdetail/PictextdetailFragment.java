/*
 * Shows a product's detail pictures in a list, one square image per row, each as wide as the
 * screen. newInstance puts the GoodsDetailBean into the arguments, onCreate reads it back, and the
 * adapter set in onViewCreated reads its detail picture list directly. No network request is made;
 * nothing changes after the adapter is set.
 */
package com.alnedor.haohao.ui.fragment.goodsdetail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.GoodsDetailBean;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.util.ImageLoader2;

public class PictextdetailFragment extends BaseFragment {
    private Context context;
    private LayoutInflater inflater;

    private ListView detailListView;

    private ImageLoader2 imageLoader;

    private GoodsDetailBean goodsDetail;

    /**
     * The bean travels as a Serializable under "bean"; onCreate expects that key, so the fragment
     * must be created here.
     */
    public static PictextdetailFragment newInstance(GoodsDetailBean bean){
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean",bean);
        PictextdetailFragment pictextdetailFragment = new PictextdetailFragment();
        pictextdetailFragment.setArguments(bundle);
        return pictextdetailFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is used without a null check, which requires creation through
        // newInstance.
        goodsDetail = (GoodsDetailBean) getArguments().getSerializable("bean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for DetailPicAdapter, which inflates every row with it.
        this.inflater = inflater;
        context = getContext();
        imageLoader = new ImageLoader2(context);
        View view = inflater.inflate(R.layout.fragment_pictextdetail,container,false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        detailListView = (ListView) view.findViewById(R.id.pic_text_detail_listview);
        DetailPicAdapter detailPicAdapter = new DetailPicAdapter();
        detailListView.setAdapter(detailPicAdapter);
    }

    class DetailPicAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Only goodsDetail and the picture list are null-checked; getData() and getItem() must
            // return non-null once goodsDetail is set.
            if (goodsDetail != null && goodsDetail.getData().getItem().getDetailPics() != null){
                return goodsDetail.getData().getItem().getDetailPics().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_pictextdetail_item, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.picView = (ImageView) view.findViewById(R.id.pic_text_detail_iv);
                view.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Width and height are both the screen width, so each picture fills a square row. It
            // is set on every bind, recycled rows included.
            viewHolder.picView.setLayoutParams(new LinearLayout.LayoutParams(HaohaoApp.screenWidth,HaohaoApp.screenWidth));
            // Index i is always within the list, since getCount returned that list's size.
            imageLoader.displayImage(viewHolder.picView,goodsDetail.getData().getItem().getDetailPics().get(i));
            return view;
        }

        class ViewHolder{
            ImageView picView;
        }
    }
}
