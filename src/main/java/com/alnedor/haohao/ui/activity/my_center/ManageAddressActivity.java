/*
 * Shows the member's saved delivery addresses in a pull-to-refresh list and lets the user delete
 * an entry, make one the default, open it for editing, or add a new one. Every path works on the
 * shared addressBean field: loadAddresses and refreshAddresses replace it with a fresh GET of the
 * address list, a delete removes one entry locally, and setting a default replaces it by fetching
 * the list again. AddressAdapter reads that field each time it draws, so every change is followed
 * by notifyDataSetChanged. When the screen is started with the isComeFrom extra set, tapping a row
 * hands the chosen address back to the caller.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.AddressBean;
import com.alnedor.haohao.bean.AddressResultBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.LoadingDialog;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Call;
import okhttp3.Response;

public class ManageAddressActivity extends BaseActivity {

    private Context context;
    private ListView listView;
    private LayoutInflater layoutInflater;
    private AddressAdapter adapter;

    private LoadingDialog loadingDialog;
    /**
     * Last parsed list response. It stays null until the first fetch succeeds, and getCount
     * reports zero while it is null, so getView and the item click never read it before then.
     */
    private AddressBean addressBean;

    private PtrFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * True means the screen was opened to pick an address, so a row tap returns that address with
     * RESULT_OK instead of doing nothing.
     */
    private boolean isComeFrom = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manageaddress);
        // Defaults to false when the extra is absent, and then row taps have no effect.
        isComeFrom = getIntent().getBooleanExtra("isComeFrom", false);
        context = this;
        loadingDialog = new LoadingDialog(context);
        layoutInflater = LayoutInflater.from(context);
        initViews();
        // setupAdapter uses listView and layoutInflater, so the inflater assignment and initViews
        // must come first.
        setupAdapter();
    }

    /**
     * Attaches the adapter while addressBean is still null, so the list starts with zero rows. It
     * then starts the first fetch, which fills the list.
     */
    private void setupAdapter() {
        adapter = new AddressAdapter();
        listView.setAdapter(adapter);
        loadAddresses();
    }

    /**
     * First load, shown with the blocking loading dialog. Later reloads go through
     * refreshAddresses, which shows the pull header instead.
     */
    private void loadAddresses() {
        loadingDialog.show();
        OkGo.get("https://member.shop.example/me/addresses/")
                .tag(ManageAddressActivity.this)
                .execute(new AbsCallback<AddressBean>() {
                    @Override
                    public AddressBean convertSuccess(Response response) throws Exception {
                        // Reads the whole response body and parses it into AddressBean with Gson.
                        // A malformed body throws here rather than reaching onSuccess.
                        return new Gson().fromJson(response.body().string(), AddressBean.class);
                    }

                    @Override
                    public void onSuccess(AddressBean data, Call call, Response response) {
                        // The null check matters because onDestroy sets loadingDialog to null, and
                        // a response can still arrive after that.
                        if (loadingDialog != null) loadingDialog.hide();
                        addressBean = data;
                        // Replacing the field alone does not redraw the list; the adapter re-reads
                        // addressBean only when it is notified.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (loadingDialog != null) loadingDialog.hide();
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sets up the title bar, the pull-to-refresh frame, the load-more footer and the row click
     * handler. listView is assigned here before the handlers that capture it are registered.
     */
    private void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.layout_title_text);
        tvTitle.setText("管理收货地址");
        TextView rightTextView = (TextView) findViewById(R.id.layout_title_rightTv);
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("添加");
        listView = (ListView) findViewById(R.id.listview_address);

        PtrCustomizedHeader header = new PtrCustomizedHeader(this);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setHeaderView(header);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the list rather than the content view passed in, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshAddresses();
            }
        });

        // 上拉加载更多
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // The whole list arrives in one request, so each load-more is closed at once with
                // no items and no further pages, which stops the footer from waiting.
                loadMoreContainer.loadMoreFinish(false, false);
            }
        });

        // Has an effect only in picking mode. In normal mode, rows respond only through their own
        // buttons.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes addressBean's list directly, because the adapter's getItem is
                // not used.
                if (addressBean != null) {
                    AddressBean.DataBean address = addressBean.getData().get(position);
                    if (isComeFrom) {
                        Intent localIntent = getIntent();
                        // Reuses the launching intent to carry the result. The address goes in as
                        // the "selectAddress" extra, and the caller reads it from the result data.
                        localIntent.putExtra("selectAddress", address);
                        setResult(RESULT_OK, localIntent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Silent reload used by pull-to-refresh and onResume. It shows no loading dialog, and both its
     * success and error paths call refreshComplete so the pull header always retracts.
     */
    private void refreshAddresses() {
        OkGo.get("https://member.shop.example/me/addresses/")
                .tag(ManageAddressActivity.this)
                .execute(new AbsCallback<AddressBean>() {
                    @Override
                    public AddressBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), AddressBean.class);
                    }

                    @Override
                    public void onSuccess(AddressBean data, Call call, Response response) {
                        addressBean = data;
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                        // Reopens load-more after a successful refresh, because onLoadMore marks
                        // it as having no more pages each time it fires.
                        loadMoreContainer.loadMoreFinish(false, true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ptrFrame.refreshComplete();
                        Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Adapter that keeps no data of its own. Every method reads the activity's addressBean, so the
     * list is only up to date after notifyDataSetChanged follows each change to that field.
     */
    class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return addressBean == null ? 0 : addressBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from addressBean by position, so nothing here relies on
            // getItem.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row only when the list offers no recycled view, and caches the row's child
         * views in a ViewHolder stored as its tag. Listeners are set again on every call because a
         * recycled row may now show a different address.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.activity_manageaddress_item, parent, false);
                holder = new ViewHolder();
                holder.receiverName = (TextView) convertView.findViewById(R.id.goods_receiver_name);
                holder.receiverPhone = (TextView) convertView.findViewById(R.id.goods_receiver_phone_number);
                holder.detailAddress = (TextView) convertView.findViewById(R.id.goods_receiver_detail_address);
                holder.editTv = (TextView) convertView.findViewById(R.id.edit_tv);
                holder.deleteTv = (TextView) convertView.findViewById(R.id.delete_tv);
                holder.editIv = (ImageView) convertView.findViewById(R.id.edit_iv);
                holder.deleteIv = (ImageView) convertView.findViewById(R.id.delete_iv);
                holder.defaultIv = (ImageView) convertView.findViewById(R.id.default_iv);
                holder.setDefaultTv = (TextView) convertView.findViewById(R.id.set_as_default_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Captured as final so that each click listener below acts on the address that was
            // bound to this row.
            final AddressBean.DataBean address = addressBean.getData().get(position);
            holder.receiverName.setText(address.getContactName());
            holder.receiverPhone.setText(address.getTel());
            // Joins province, city, area and street with no separator. For example, "A", "B", "C"
            // and "D" show as "ABCD".
            holder.detailAddress.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());

            // Both branches set an image, because a recycled row would otherwise keep the previous
            // address's marker.
            if (address.isDefaults()) {
                holder.defaultIv.setImageResource(R.mipmap.icon_select);
            } else {
                holder.defaultIv.setImageResource(R.mipmap.icon_unselect);
            }

            // Posts to the delete endpoint for this address's id. If the response status is true,
            // it removes the captured entry from the shared list and redraws without refetching.
            // If the status is false or the request fails, it only shows a failure toast.
            holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.show();
                    OkGo.post("https://member.shop.example/me/addresses/" + address.getId() + "/delete")
                            .tag(this)
                            .execute(new AbsCallback<AddressResultBean>() {
                                @Override
                                public AddressResultBean convertSuccess(Response response) throws Exception {
                                    return new Gson().fromJson(response.body().string(), AddressResultBean.class);
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    if (loadingDialog != null) loadingDialog.hide();
                                    Toast.makeText(context, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(AddressResultBean data, Call call, Response response) {
                                    loadingDialog.hide();
                                    if (data.isStatus()) {
                                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                        // The local removal keeps the list in step without another
                                        // request. The next onResume or pull reloads the list from
                                        // the server.
                                        addressBean.getData().remove(address);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });

            // Same delete flow as the icon above, bound to the text label.
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.show();
                    OkGo.post("https://member.shop.example/me/addresses/" + address.getId() + "/delete")
                            .tag(this)
                            .execute(new AbsCallback<AddressResultBean>() {
                                @Override
                                public AddressResultBean convertSuccess(Response response) throws Exception {
                                    return new Gson().fromJson(response.body().string(), AddressResultBean.class);
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    if (loadingDialog != null) loadingDialog.hide();
                                    Toast.makeText(context, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(AddressResultBean data, Call call, Response response) {
                                    loadingDialog.hide();
                                    if (data.isStatus()) {
                                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                        addressBean.getData().remove(address);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, "删除失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                }
            });

            // Posts to the default endpoint for this address. If the response status is true, it
            // fetches the whole list again rather than editing the local copy. A false status only
            // hides the dialog and shows no message.
            holder.defaultIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.show();
                    OkGo.post("https://member.shop.example/me/addresses/" + address.getId() + "/defaults")
                            .tag(this)
                            .execute(new AbsCallback<AddressResultBean>() {
                                @Override
                                public AddressResultBean convertSuccess(Response response) throws Exception {
                                    return new Gson().fromJson(response.body().string(), AddressResultBean.class);
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    if (loadingDialog != null) loadingDialog.hide();
                                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(AddressResultBean data, Call call, Response response) {
                                    loadingDialog.hide();
                                    if (data.isStatus()) {
                                        // The loading dialog is already hidden, so this follow-up
                                        // fetch runs silently and updates the list only if it
                                        // succeeds.
                                        OkGo.get("https://member.shop.example/me/addresses/")
                                                .tag(this)
                                                .execute(new AbsCallback<AddressBean>() {
                                                    @Override
                                                    public AddressBean convertSuccess(Response response) throws Exception {
                                                        return new Gson().fromJson(response.body().string(), AddressBean.class);
                                                    }

                                                    @Override
                                                    public void onSuccess(AddressBean data, Call call, Response response) {
                                                        addressBean = data;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                });
                                    }
                                }
                            });
                }
            });

            // Same default-setting flow as the icon above, bound to the text label.
            holder.setDefaultTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.show();
                    OkGo.post("https://member.shop.example/me/addresses/" + address.getId() + "/defaults")
                            .tag(this)
                            .execute(new AbsCallback<AddressResultBean>() {
                                @Override
                                public AddressResultBean convertSuccess(Response response) throws Exception {
                                    return new Gson().fromJson(response.body().string(), AddressResultBean.class);
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    if (loadingDialog != null) loadingDialog.hide();
                                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(AddressResultBean data, Call call, Response response) {
                                    loadingDialog.hide();
                                    if (data.isStatus()) {
                                        OkGo.get("https://member.shop.example/me/addresses/")
                                                .tag(this)
                                                .execute(new AbsCallback<AddressBean>() {
                                                    @Override
                                                    public AddressBean convertSuccess(Response response) throws Exception {
                                                        return new Gson().fromJson(response.body().string(), AddressBean.class);
                                                    }

                                                    @Override
                                                    public void onSuccess(AddressBean data, Call call, Response response) {
                                                        addressBean = data;
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                });
                                    }
                                }
                            });
                }
            });

            // Opens the edit screen with the address serialized under "dataBean" inside a Bundle
            // sent as the "bundle" extra. Changes saved there appear when onResume refreshes this
            // list.
            holder.editTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iti = new Intent(context, EditAddressActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("dataBean", address);
                    iti.putExtra("bundle", b);
                    startActivity(iti);
                }
            });

            // Same edit launch as the text label above, bound to the pencil icon.
            holder.editIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent iti = new Intent(context, EditAddressActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("dataBean", address);
                    iti.putExtra("bundle", b);
                    startActivity(iti);
                }
            });

            return convertView;
        }

        /**
         * Holds a row's child views so that recycled rows skip the findViewById lookups.
         */
        class ViewHolder {
            TextView receiverName;
            TextView receiverPhone;
            TextView detailAddress;
            TextView editTv;
            TextView deleteTv;
            TextView setDefaultTv;
            ImageView editIv;
            ImageView deleteIv;
            ImageView defaultIv;
        }
    }


    /**
     * Handles title bar clicks by view id. Back closes the screen, and the right label opens
     * AddAddressActivity; a newly added address appears on return through onResume.
     */
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.layout_title_rightTv:
                startActivity(new Intent(context, AddAddressActivity.class));
                break;
        }
    }

    /**
     * Runs after onCreate on first start and again on every return from the add and edit screens,
     * so the list is reloaded each time the screen comes back into view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAddresses();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with the activity, which are those started by
        // loadAddresses and refreshAddresses.
        OkGo.getInstance().cancelTag(this);
        // Dismissing the dialog releases its window. Setting the field to null makes the null
        // checks in late callbacks skip the hide call.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
