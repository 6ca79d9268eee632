/*
 * Lists job posts through the shared list base. Each row shows the job name and salary above the
 * company. A tap shows every post and company field in a dialog built from the row itself, with no
 * further request.
 */
package com.sylavik.jinanwang.talentrecruitment;

import android.os.Bundle;

import com.sylavik.jinanwang.bean.BlogModel;
import com.sylavik.jinanwang.home.CityListActivity;

/**
 * 招聘求职：职位列表，点一条显示职位与公司
 */
public class JobfairsActivity extends CityListActivity<BlogModel> {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init("招聘求职", "recruitApp/getRecruitListByPage.do", BlogModel.class);
		// The first page is loaded right after init.
		load(1);
	}

	@Override
	protected String[] row(BlogModel t) {
		return new String[] { t.jobName + "  " + t.salaryRange, t.company };
	}

	@Override
	protected void open(BlogModel t) {
		// Job fields come first, then a blank line, then the company with its industry and scale,
		// then the contact lines.
		dialog(t.jobName, "薪资：" + t.salaryRange + "\n学历：" + t.education + "\n经验：" + t.experience + "\n" + t.jobDetail
				+ "\n\n" + t.company + "（" + t.companyIndustry + "，" + t.companyScale + "）\n" + t.companyDetail
				+ "\n联系人：" + t.contactMan + "  " + t.contactPhone + "\n地址：" + t.contactAddress);
	}
}
