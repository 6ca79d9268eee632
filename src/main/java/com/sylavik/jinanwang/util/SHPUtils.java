/*
 * Reads and writes key/value pairs in the app-private SharedPreferences file named "data", and
 * defines the key names the app uses with it. Every method opens that same file, so all callers
 * share one key space for strings and longs. Each write is committed synchronously with commit.
 * The constants are key strings, a few stored value strings, and one static AddressItem holder.
 */
package com.sylavik.jinanwang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylavik.jinanwang.bean.AddressItem;

/**
 * apk内部存储工具类
 * 
 * 
 */
public class SHPUtils {

	/**
	 * Overwrites any earlier value under key; commit writes before returning.
	 */
	public static void saveParame(Context context, String key, String value) {
		//所有数据存储在指定文件名
		SharedPreferences sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		//存储key,value;
		sharedata.edit().putString(key, value).commit();
	}

	/**
	 * Returns null when the key was never saved; ConnectUtil reads "cookie" this way for its
	 * ticket header.
	 */
	public static String getParame(Context context, String key) {
		SharedPreferences sharedata = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		return sharedata.getString(key, null);
	}

	/**
	 * 清除标志值
	 * @param context
	 * @param key 
	 */
	public static void removeKey(Context context,String key){
		SharedPreferences.Editor sp = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		sp.remove(key).commit();
	}
	/**
	 * 清除用户信息
	 * @param context
	 */
	public static void removeUserData(Context context){
		// Removes only the head, id, name and sex keys in one commit; other user entries such as
		// nickname, phone and password stay stored.
		SharedPreferences.Editor spe = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		spe.remove(USER_HEAD);
		spe.remove(USER_ID);
		spe.remove(USER_NAME);
		spe.remove(USER_SEX);
	spe.commit();
	}
	
	/**
	 * Returns 0 for a missing key, so a stored 0 and an absent key look the same to callers.
	 */
	public static long getLongParame(Context context, String key) {
		SharedPreferences share = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		return share.getLong(key, 0);
	}
	/**
	 * The Long is unboxed for putLong, so passing null throws NullPointerException.
	 */
	public static void saveLongParame(Context context, String key,Long value) {
		SharedPreferences.Editor share = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		share.putLong(key, value).commit();
	}
	
	/**
	 * The constants below name keys for the methods above. NO_NUREAD_MSG, HAS_NUREAD_MSG,
	 * PUSH_STATE_ON and PUSH_STATE_OFF are stored values, not keys. XIAOQU_LOCATION and
	 * DETAIL_LOCATION share the string "detail_location", so both address one entry.
	 */
	public static final String MID= "mid";
	public static final String DID = "did";
	public static final String MD5 = "encrypt_did";
	public static final String FIRST_WALKDOG = "frist";

	public static final String CITY_ID = "curent_city";
	public static final String CITY_NAME = "city_name";
	// 常量
	public static final String HAS_NUREAD_MSG_KEY = "hasUnreadMsg";
	/**
	 * Values kept under HAS_NUREAD_MSG_KEY.
	 */
	public static final String NO_NUREAD_MSG = "0";
	public static final String HAS_NUREAD_MSG = "1";
	
	
	
	/**
	 * key by 无测试所需的cookie保存在此keyby
	 */
	public static final String COOKIE = "cookie";
	/**
	 * key by 用户表中的userid
	 */
	public static final String USER_ID = "USER_ID";
	/**
	 * key by 用户账号唯一标识
	 */
	public static final String ACCOUNTNUMBER = "accountnumber";
	/**
	 * key by 用户密码唯一标识
	 */
	public static final String PASSWORD = "password";

	/**
	 * key by 用户昵称
	 */
	public static final String USER_NICKNAME = "usernickname";

	/**
	 * key by 用户性别
	 */
	public static final String USER_SEX = "usersex";

	/**
	 * key by 用户头像
	 */
	public static final String USER_HEAD = "userheadpath";

	/**
	 * key by 用户名
	 */
	public static final String USER_NAME = "username";
	/**
	 * key by 是否家政人员
	 */
	public static final String IS_HOUSE_WORKER = "is_house_worker";


	/**
	 * 新鲜事切换后的商圈id(存储)
	 */
	public static final String INFORMATION_ID_1 = "information_id_1";
	public static final String INFORMATION_ID_2 = "information_id_2";
	public static final String INFORMATION_ID_3 = "information_id_3";
	public static final String INFORMATION_ID_4 = "information_id_4";
	public static final String INFORMATION_ID_5 = "information_id_5";


	/**
	 * 新鲜事切换后的商圈name(存储)
	 */
	public static final String INFORMATION_NAME_1 = "information_name_1";
	public static final String INFORMATION_NAME_2 = "information_name_2";
	public static final String INFORMATION_NAME_3 = "information_name_3";
	public static final String INFORMATION_NAME_4 = "information_name_4";
	public static final String INFORMATION_NAME_5 = "information_name_5";

	// 定位相关
	public static final String CITY = "city";
	/**
	 * Same literal strings that LocationUtil writes the last fix under.
	 */
	public static final String LON = "lon";
	public static final String LAT = "lat";

	/**
	 * 新鲜事是否成为合作商
	 */
	public static final String IS_PARTNER = "ispartner";

	public static final String QQ_ACCESS_TOKEN = "qqAccessToken";

	public static final String SINA_ACCESS_TOKEN = "sinaAccessToken";
	/**
	 * 首次登录标记
	 */
	public final static String IS_FRIST = "is_frist_use";
	/**
	 * 定位状态
	 */
	public static final String LACTION_STATE_ON = "laction_on";
	public static final String LACTION_STATE_OFF = "laction_off";

	/**
	 * 退出时间
	 */
	public static final String EXIT_TIME = "exitTime";

	/**
	 * 用户账号唯一标识
	 */
	public static final String ACCOUNT = "ACCOUNT";

	/**
	 * 用户选择的后的通用地址
	 */
	public static final String CHOICE_ADDRS = "CHOICE_ADDRS";

	/**
	 * key by 小区位置
	 */
	public static final String XIAOQU_LOCATION = "detail_location";
	/**
	 * key by 小区GPS位置
	 */
	public static final String USER_LATLON = "user_latlon";
	/**
	 * key by 默认地址ID
	 */
	public static final String DEFAULT_ADDERSS = "default_address";
	/**
	 * Not a key: a static in-memory field that none of the methods here save or load.
	 */
	public static AddressItem default_address;

	/**
	 * 常见问题推送开关状态
	 */
	public static final String COMMON_PUSH_STATE = "COMMON_PUSH_STATE";
	/**
	 * Values stored under COMMON_PUSH_STATE and PRAISE_PUSH_STATE.
	 */
	public static final String PUSH_STATE_ON = "open";
	public static final String PUSH_STATE_OFF = "close";
	/**
	 * 点赞推送开关状态
	 */
	public static final String PRAISE_PUSH_STATE = "PRAISE_PUSH_STATE";
	/**
	 * key by 是否清除数据
	 */
	public static final String CLEAR_ADDR = "noClear";
	/**
	 * key by 用户邮箱
	 */
	public static final String USER_EMAIL = "user_email";
	/**
	 * key by 用户手机号
	 */
	public static final String PHONE_NUM = "phone_num";
	/**
	 * key by 地址数据
	 */
	public static final String ADDRESS_MODEL = "address_model";
	/**
	 * key by 用户生日
	 */
	public static final String USER_BIRTHDAY = "userbirthday";

	/**
	 * key by 是否设置免邮
	 */
	public static final String IS_SET_FREE_SHIPPING = "is_set_free_shipping";
	/**
	 * key by 满多少元免邮
	 */
	public static final String FREE_SHIPPING_MONEY = "free_shipping_money";
	/**
	 * key by 配送费
	 */
	public static final String DELIVERY_FEE = "delivery_fee";
	/**
	 * 详细地址
	 */
	public static final String DETAIL_LOCATION = "detail_location";
	/**
	 * 是否新鲜事页面有新动态发表
	 */
	public static final String ISS_DONGTAI = "new_dongtai";

	/**
	 * 区县、省份的id和名称
	 */
	public static final String COUNTRY_ID = "curent_country";
	public static final String PROVINCE_ID = "curent_province";
	public static final String COUNTRY_NAME = "country_name";
	public static final String PROVINCE_NAME = "province_name";

	/**
	 * 用户类型
	 */
	public static final String USER_TYPE = "userType";
}
