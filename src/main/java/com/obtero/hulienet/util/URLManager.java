/*
 * Builds every server address from one base. Each constant is computed once, when the class is
 * loaded, so changing the system property afterwards does not move any address. The tests read the
 * port of BASE_URL to start their stub server at the address the app calls.
 */
package com.obtero.hulienet.util;

/**
 * Every server address. The base address is the system property "hulienet.server"; each
 * constant is the base plus its name in lower case.
 */
public class URLManager {
	/**
	 * The default base ends with a slash, so endpoint names are appended directly without a
	 * separator.
	 */
	public static final String BASE_URL = System.getProperty("hulienet.server", "http://localhost:8089/");

	public static final String ACTIVITY_URL = BASE_URL + "activity";
	public static final String ADV_URL = BASE_URL + "adv";
	public static final String BLACK_ADD_URL = BASE_URL + "black_add";
	public static final String BLACK_LIST_URL = BASE_URL + "black_list";
	public static final String BUY_VIP_URL = BASE_URL + "buy_vip";
	public static final String COMPANY_DETAIL_URL = BASE_URL + "company_detail";
	public static final String COMPANY_RELATION_URL = BASE_URL + "company_relation";
	/** The user's share code is appended. */
	public static final String DOWNLOAD_URL = BASE_URL + "download?code=";
	/**
	 * From here on each address again ends at its endpoint name with no query part; DOWNLOAD_URL
	 * is the only constant that carries one.
	 */
	public static final String GET_ORDER_URL = BASE_URL + "get_order";
	public static final String JOB_APPLY_DEL_URL = BASE_URL + "job_apply_del";
	public static final String JOB_APPLY_LIST_URL = BASE_URL + "job_apply_list";
	public static final String JOB_APPLY_URL = BASE_URL + "job_apply";
	public static final String JOB_DETAILS_URL = BASE_URL + "job_details";
	public static final String JOB_FAVORITES_ADD_URL = BASE_URL + "job_favorites_add";
	public static final String JOB_FAVORITES_DEL_URL = BASE_URL + "job_favorites_del";
	public static final String JOB_FAVORITES_URL = BASE_URL + "job_favorites";
	public static final String JOB_INTERVIEW_DEL_URL = BASE_URL + "job_interview_del";
	public static final String JOB_INTERVIEW_URL = BASE_URL + "job_interview";
	public static final String JOB_RECOMEND_URL = BASE_URL + "job_recomend";
	public static final String JOB_SEARCH_URL = BASE_URL + "job_search";
	public static final String LOGIN_URL = BASE_URL + "login";
	public static final String MODEFY_PW_URL = BASE_URL + "modefy_pw";
	public static final String NEWS_URL = BASE_URL + "news";
	public static final String ORDER_DEL_URL = BASE_URL + "order_del";
	public static final String ORDER_URL = BASE_URL + "order";
	public static final String PAY_RESULT_URL = BASE_URL + "pay_result";
	public static final String REGIST_URL = BASE_URL + "regist";
	public static final String RESUME_DELETE_URL = BASE_URL + "resume_delete";
	public static final String RESUME_DETAIL_URL = BASE_URL + "resume_detail";
	public static final String RESUME_EDUCATION_URL = BASE_URL + "resume_education";
	public static final String RESUME_INFO_URL = BASE_URL + "resume_info";
	public static final String RESUME_INTENT_WORK_URL = BASE_URL + "resume_intent_work";
	public static final String RESUME_LIST_URL = BASE_URL + "resume_list";
	public static final String RESUME_OPEN_URL = BASE_URL + "resume_open";
	public static final String RESUME_PHOTO_URL = BASE_URL + "resume_photo";
	public static final String RESUME_REFRESH_URL = BASE_URL + "resume_refresh";
	public static final String RESUME_SPECIAL_URL = BASE_URL + "resume_special";
	public static final String RESUME_TITLE_URL = BASE_URL + "resume_title";
	public static final String RESUME_WORK_EXPERIENCE_URL = BASE_URL + "resume_work_experience";
	public static final String SET_ALIPAY_URL = BASE_URL + "set_alipay";
	public static final String UPLOAD_PHOTO_URL = BASE_URL + "upload_photo";
}
