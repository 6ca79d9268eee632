/*
 * Holds one comment on a local discussion article: the id of the article it belongs to, the
 * comment text and time, and the commenter's id, avatar url and nickname.
 */
package com.sylavik.jinanwang.bean;

/**  *************************************************************************

 * Description:同城热议人的评论列表

 * *****************************************************************************

 */

public class CityHotNewCommentModel {

	public String appCode;
	public String articleId;
	public String comText;
	public String comTime;
	public String firstUserId;
	public String headUrl;

	public String id;
	public String nickName;
}
