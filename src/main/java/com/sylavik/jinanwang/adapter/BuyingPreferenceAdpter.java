/*
 * List adapter for the special-offer rush list that reuses LocalGroupPurchaseAdapter's rows
 * unchanged for the given models.
 */
package com.sylavik.jinanwang.adapter;

import android.content.Context;

import com.sylavik.jinanwang.bean.LocalGroupPurchaseModel;

import java.util.List;

/**
 * 特惠抢购列表：与团购同样的行
 */
public class BuyingPreferenceAdpter extends LocalGroupPurchaseAdapter {
	public BuyingPreferenceAdpter(Context context, List<LocalGroupPurchaseModel> list) {
		super(context, list);
	}
}
