/*
 * Lists the cart grouped by shop and lets the user tick single goods or whole shops, then settle.
 * getShopCartList replaces shops with the server data. showRows flattens shops into the parallel
 * rows and shopOf lists. It also derives each shop's tick from its goods, sets the empty hint and
 * the total, and refreshes the adapter. Every reload and tick change goes through showRows, which
 * keeps the lists and the total in step. settle sends the ticked cart ids, reloads the cart and
 * opens PaymentActivity with the returned order ids and amount.
 */
package com.sylavik.jinanwang.shoppingcart;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.client.HttpRequest;
import com.sylavik.jinanwang.MyApplication;
import com.sylavik.jinanwang.R;
import com.sylavik.jinanwang.bean.ShopCartModel;
import com.sylavik.jinanwang.bean.ShopCart_goods;
import com.sylavik.jinanwang.bean.ShopCart_shop;
import com.sylavik.jinanwang.order.PaymentActivity;
import com.sylavik.jinanwang.util.ConnectUtil;
import com.sylavik.jinanwang.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 购物车：按店铺列出商品，勾选后结算生成订单
 */
public class ShoppingCartFragment extends Fragment implements View.OnClickListener {
	/**
	 * This is null until onCreateView runs; the public loaders check it so they do nothing before
	 * then.
	 */
	private View view;
	private ListView listView;
	private TextView nodata;
	private TextView totalText;
	/**
	 * A successful load replaces this list as a whole, and setNodataVisible empties it.
	 */
	private List<ShopCart_shop> shops = new ArrayList<ShopCart_shop>();
	/** 每行一个商品，shopOf 记下它所在的店铺 */
	private List<ShopCart_goods> rows = new ArrayList<ShopCart_goods>();
	/**
	 * shopOf.get(i) is the very shop object holding rows.get(i). Both lists are rebuilt together,
	 * so their indexes always agree.
	 */
	private List<ShopCart_shop> shopOf = new ArrayList<ShopCart_shop>();
	private CartAdapter mAdapter = new CartAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shoppingcart_fragment, container, false);
		((TextView) view.findViewById(R.id.top_title)).setText("购物车");
		view.findViewById(R.id.left_back_btn).setVisibility(View.GONE);
		listView = (ListView) view.findViewById(R.id.cart_list);
		nodata = (TextView) view.findViewById(R.id.cart_nodata);
		totalText = (TextView) view.findViewById(R.id.cart_total);
		view.findViewById(R.id.cart_settle).setOnClickListener(this);
		listView.setAdapter(mAdapter);
		return view;
	}

	/** 没有商品（或未登录）时显示空提示 */
	public void setNodataVisible() {
		// Guards against calls made before the view exists.
		if (view == null) {
			return;
		}
		// With no shops, showRows shows the empty hint and a total of 0.00.
		shops.clear();
		showRows();
	}

	/**
	 * 获取购物车，勾选全部取消
	 * @param showPro 1显示加载框
	 */
	public void getShopCartList(int showPro, int unused) {
		// The second argument is not used. The ticks come from the server data as returned.
		if (view == null) {
			return;
		}
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/cart/getCartList.app", getActivity(), null,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						ShopCartModel model = new Gson().fromJson(result, ShopCartModel.class);
						if (!"1".equals(model.status)) {
							ToastUtil.mackToastSHORT(model.showMessage, getActivity());
							return;
						}
						// The whole list is swapped, and showRows then rebuilds rows and shopOf
						// from it.
						shops = model.data;
						showRows();
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
					}
				}, showPro, "正在获取购物车");
	}

	private void showRows() {
		rows.clear();
		shopOf.clear();
		for (ShopCart_shop s : shops) {
			// A shop starts ticked and any unticked item clears it, so items ticked true and false
			// give a shop that is not ticked. A shop with no goods adds no rows.
			s.ischeck = true;
			for (ShopCart_goods g : s.goods) {
				rows.add(g);
				shopOf.add(s);
				s.ischeck &= g.ischeck;
			}
		}
		// The empty hint depends on rows, so shops that have no goods also count as empty.
		nodata.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
		listView.setVisibility(rows.isEmpty() ? View.GONE : View.VISIBLE);
		double total = 0;
		for (ShopCart_goods g : rows) {
			if (g.ischeck) {
				// Only ticked goods count: a price of "12.50" with count 2 adds 25.0, which %.2f
				// shows as ￥25.00.
				total += Double.parseDouble(g.price) * g.goodsCount;
			}
		}
		totalText.setText(String.format("合计：￥%.2f", total));
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cart_settle) {
			settle();
			return;
		}
		// Both checkboxes carry their row position as the tag, which getView sets.
		int position = (Integer) v.getTag();
		boolean check = ((CheckBox) v).isChecked();
		// A shop box sets all of that shop's goods to its new state, so ticking a partly ticked
		// shop ticks every item in it.
		if (v.getId() == R.id.cart_shop) {
			for (ShopCart_goods g : shopOf.get(position).goods) {
				g.ischeck = check;
			}
		} else {
			// An item box changes one item, and showRows then works out its shop's tick again.
			rows.get(position).ischeck = check;
		}
		showRows();
	}

	/** 勾选的商品结算为订单（每个店铺一单），然后去支付 */
	private void settle() {
		StringBuilder ids = new StringBuilder();
		for (ShopCart_goods g : rows) {
			if (g.ischeck) {
				// Ticked cart ids are joined with commas in row order, so ticked ids 7 and 9 give
				// "7,9".
				ids.append(ids.length() == 0 ? "" : ",").append(g.cartId);
			}
		}
		if (ids.length() == 0) {
			ToastUtil.mackToastSHORT("请选择要结算的商品", getActivity());
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("cartIds", ids.toString());
		new ConnectUtil().toConntectServer(HttpRequest.HttpMethod.POST, "mall/app/order/settle.app", getActivity(), map,
				new ConnectUtil.CallBack() {
					@Override
					public void onSuccessCallBack(String result) {
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("status") != 1) {
								ToastUtil.mackToastSHORT(json.getString("showMessage"), getActivity());
								return;
							}
							JSONObject data = json.getJSONObject("data");
							// The cart is reloaded without a dialog before payment opens.
							getShopCartList(0, 0);
							Intent intent = new Intent(getActivity(), PaymentActivity.class);
							intent.putExtra("mainOrderIds", data.getString("mainOrderIds"));
							intent.putExtra("totalMoney", data.getString("totalMoney"));
							// "cart" makes PaymentActivity use the 结算支付 title.
							intent.putExtra("type", "cart");
							startActivity(intent);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailureCallBack(HttpException e, String result) {
					}
				}, 1, "正在结算");
	}

	private class CartAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return rows.size();
		}

		@Override
		public Object getItem(int position) {
			return rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.cart_item, parent, false);
			}
			ShopCart_goods g = rows.get(position);
			ShopCart_shop s = shopOf.get(position);
			CheckBox shopBox = (CheckBox) convertView.findViewById(R.id.cart_shop);
			// The shop box appears only on the first row of each shop. That row is found by
			// comparing with the previous row's shop object, which works because showRows adds
			// each shop's goods one after another.
			shopBox.setVisibility(position == 0 || shopOf.get(position - 1) != s ? View.VISIBLE : View.GONE);
			shopBox.setText(s.shopName);
			shopBox.setChecked(s.ischeck);
			CheckBox goodsBox = (CheckBox) convertView.findViewById(R.id.cart_goods);
			goodsBox.setChecked(g.ischeck);
			for (CheckBox box : new CheckBox[] { shopBox, goodsBox }) {
				// Tags and listeners are set on every bind because recycled views arrive carrying
				// old positions.
				box.setTag(position);
				box.setOnClickListener(ShoppingCartFragment.this);
			}
			// The text below shows name, attribute, and then price with count, on three lines.
			MyApplication.getInstance().mImageLoader.display((ImageView) convertView.findViewById(R.id.cart_img), g.thumb, false);
			((TextView) convertView.findViewById(R.id.cart_info)).setText(g.goodsName + "\n" + g.attrValue + "\n￥" + g.price + " x" + g.goodsCount);
			return convertView;
		}
	}
}
