package com.pelrovo.im.sdk.eim.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelrovo.im.sdk.eim.model.IM_Goods;
import com.pelrovo.im.sdk.eim.model.IM_RoomMsg;
import com.pelrovo.im.sdk.eim.model.IM_WorkOrder;
import com.pelrovo.im.sdk.eim.util.IMGsonUtils;
import com.pelrovo.im.sdk.eim.util.IMSharedPreferencesUtil;
import com.pelrovo.im.sdk.eim.util.IMStringUtil;

import java.util.Collections;
import java.util.List;

/**类名称：IMMessageManager
 */
public class IMMessageManager {
	private static IMDBManager manager;
	private static IMMessageManager IMMessageManager;

	private IMMessageManager(Context context) {
		manager=IMDBManager.getInstance(context, "IM_MESSAGE.db");
	}
	public static IMMessageManager getInstance(Context context) {
		if (IMMessageManager == null) {
			IMMessageManager = new IMMessageManager(context);
		}

		return IMMessageManager;
	}
	/**
	 * 遍历聊天列表并读取last_exit_time，未读数目前始终返回0。
	 * @param currentUserId 当前用户id
	 * @return
	 */
	public int getAllUnreadMessagesCount(String currentUserId){
		try {
			List<IM_RoomMsg> msgs = getChatList(currentUserId);
			for (int i = 0; i < msgs.size(); i++) {
				IMSharedPreferencesUtil.getStringData("last_exit_time", "");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return 0;
	}
	/**
	 * 存消息，已存在相同messageId时更新
	 * 
	 * @param msg
	 */
	public void saveRoomMsg(IM_RoomMsg msg) {
		// Fields equal to -1, empty strings and null objects are left out of cv: an insert leaves
		// those columns NULL, and an update keeps their stored values.
		IMSQLiteTemplate template = IMSQLiteTemplate
				.getInstance(manager, false);
		ContentValues cv = new ContentValues();

		if (msg.getTimeMills() != -1)
		{
			cv.put("timeMills", msg.getTimeMills());
		}
		if (IMStringUtil.notEmpty(msg.getTime()))
		{
			cv.put("time", msg.getTime());
		}

		if (msg.getType() != -1)
		{
			cv.put("type", msg.getType());
		}

		if(IMStringUtil.notEmpty(msg.getuName()))
		{
			cv.put("uName", IMStringUtil.doEmpty(msg.getuName()));
		}

		if (IMStringUtil.notEmpty(msg.getUserId()))
		{
			cv.put("userId", IMStringUtil.doEmpty(msg.getUserId()));
		}
		if (IMStringUtil.notEmpty(msg.getShowName()))
		{
			cv.put("showName", IMStringUtil.doEmpty(msg.getShowName()));
		}
		if (IMStringUtil.notEmpty(msg.getSex()))
		{
			cv.put("sex", IMStringUtil.doEmpty(msg.getSex()));
		}
		if (msg.getIsLive() != -1)
		{
			cv.put("isLive", msg.getIsLive());
		}
		if (IMStringUtil.notEmpty(msg.getAvatarUrl()))
		{
			cv.put("avatarUrl", IMStringUtil.doEmpty(msg.getAvatarUrl()));
		}

		if (msg.getCertStatus() != -1)
		{
			cv.put("certStatus", msg.getCertStatus());
		}
		if (IMStringUtil.notEmpty(msg.getReceiveUserId()))
		{
			cv.put("receiveUserId", IMStringUtil.doEmpty(msg.getReceiveUserId()));
		}
		if (IMStringUtil.notEmpty( msg.getReceiveUserName()))
		{
			cv.put("receiveUserName", IMStringUtil.doEmpty(msg.getReceiveUserName()));
		}
		if (IMStringUtil.notEmpty(msg.getReceiveShowName()))
		{
			cv.put("receiveShowName", IMStringUtil.doEmpty(msg.getReceiveShowName()));
		}
		if (IMStringUtil.notEmpty(msg.getReceiveAvatarUrl()))
		{
			cv.put("receiveAvatarUrl", IMStringUtil.doEmpty(msg.getReceiveAvatarUrl()));
		}

		if (IMStringUtil.notEmpty(msg.getMessageContent()))
		{
			cv.put("messageContent", IMStringUtil.doEmpty(msg.getMessageContent()));
		}
		if (IMStringUtil.notEmpty(msg.getFileUrl()))
		{
			cv.put("fileUrl", IMStringUtil.doEmpty(msg.getFileUrl()));
		}
		if (IMStringUtil.notEmpty(msg.getMessageId()))
		{
			cv.put("messageId", IMStringUtil.doEmpty(msg.getMessageId()));
		}
		if (msg.getGenere() != -1)
		{
			cv.put("genere", msg.getGenere());
		}
		// Stored as JSON and read back with IMGsonUtils in the row mappers.
		if (msg.getGoods() != null) {
			cv.put("goods", new Gson().toJson(msg.getGoods()));
		}
		if (msg.getWorkOrder() != null) {
			cv.put("workOrder", new Gson().toJson(msg.getWorkOrder()));
		}

		// Upsert keyed on messageId: insert the first time, otherwise update only the columns put
		// into cv.
		if(!template.isExistsByField("chat_room","messageId",msg.messageId)){
			template.insert("chat_room", cv);
		}else{
			template.updateById("chat_room","messageId",msg.messageId, cv);
		}
	}

	/**
	 * 获取聊天记录，私聊针对（receiveUserId和当前聊天的userId）
	 *
	 * @return
	 */
	public List<IM_RoomMsg> getRoomhistory(String currentUserId, final String receiveUserId, int pageSize, int pageIndex) {
		// Matches both directions of a private chat, current to receiver and receiver to current.
		IMSQLiteTemplate template = IMSQLiteTemplate.getInstance(manager, false);
		// Rows come newest first, with the offset as pageIndex * pageSize. With pageSize 20 and
		// pageIndex 2, offset is 40 and rows 41 to 60 by recency are returned. pageIndex 0 is the
		// newest page.
		List<IM_RoomMsg> list = template
				.queryForList(
						new IMSQLiteTemplate.RowMapper<IM_RoomMsg>() {

							@Override
							public IM_RoomMsg mapRow(Cursor cursor, int arg1) {
								IM_RoomMsg msg = new IM_RoomMsg();
								msg.setTime(cursor.getString(cursor
										.getColumnIndex("time")));
								msg.setTimeMills(cursor.getLong(cursor
										.getColumnIndex("timeMills")));
								msg.setType(cursor.getInt(cursor
										.getColumnIndex("type")));
								msg.setuName(cursor.getString(cursor
										.getColumnIndex("uName")));
								msg.setUserId(cursor.getString(cursor
										.getColumnIndex("userId")));
								msg.setShowName(cursor.getString(cursor
										.getColumnIndex("showName")));

								msg.setSex(cursor.getString(cursor
										.getColumnIndex("sex")));
								msg.setIsLive(cursor.getInt(cursor
										.getColumnIndex("isLive")));
								msg.setAvatarUrl(cursor.getString(cursor
										.getColumnIndex("avatarUrl")));

								msg.setCertStatus(cursor.getInt(cursor
										.getColumnIndex("certStatus")));
								msg.setReceiveUserId(cursor.getString(cursor
										.getColumnIndex("receiveUserId")));
								msg.setReceiveUserName(cursor.getString(cursor
										.getColumnIndex("receiveUserName")));
								msg.setReceiveShowName(cursor.getString(cursor
										.getColumnIndex("receiveShowName")));
								msg.setReceiveAvatarUrl(cursor.getString(cursor
										.getColumnIndex("receiveAvatarUrl")));

								msg.setMessageContent(cursor.getString(cursor
										.getColumnIndex("messageContent")));
								msg.setFileUrl(cursor.getString(cursor
										.getColumnIndex("fileUrl")));
								msg.setMessageId(cursor.getString(cursor
										.getColumnIndex("messageId")));
								// An empty or NULL goods column leaves goods unset instead of
								// parsing it.
								String goods = cursor.getString(cursor.getColumnIndex("goods"));
								if (!TextUtils.isEmpty(goods)) {
									msg.setGoods(IMGsonUtils.fromJson(goods, IM_Goods.class));
								}
								String workOrder = cursor.getString(cursor.getColumnIndex("workOrder"));
								if (!TextUtils.isEmpty(workOrder)) {
									msg.setWorkOrder(IMGsonUtils.fromJson(workOrder, IM_WorkOrder.class));
								}
								msg.setGenere(cursor.getInt(cursor
										.getColumnIndex("genere")));



								return msg;
							}
						},
						"select time,timeMills,type, uName,userId,showName,sex,isLive,avatarUrl,certStatus,receiveUserId,receiveUserName,receiveShowName,receiveAvatarUrl,messageContent,fileUrl,messageId,goods,workOrder,genere from chat_room where (userId = ? and receiveUserId = ?) or (userId = ? and receiveUserId = ?) order by timeMills desc limit ? , ? ",
						new String[] { currentUserId, receiveUserId,receiveUserId,currentUserId,
								(pageIndex * pageSize) + "", pageSize + "" });
		// Flips the page to oldest first so it reads in time order.
		Collections.reverse(list);
		return list;
	}

	/**
	 * 获取用户ID和本地用户相关的所有聊天列表
	 *
	 * @param uName
	 *            本地alias
	 * @return
	 */
	public List<IM_RoomMsg> getChatList(String uName) {
		IMSQLiteTemplate template = IMSQLiteTemplate.getInstance(manager, false);
		List<IM_RoomMsg> list = template
				.queryForList(
						new IMSQLiteTemplate.RowMapper<IM_RoomMsg>() {

							@Override
							public IM_RoomMsg mapRow(Cursor cursor, int arg1) {
								IM_RoomMsg msg = new IM_RoomMsg();
								msg.setTime(cursor.getString(cursor
										.getColumnIndex("time")));
								msg.setTimeMills(cursor.getLong(cursor
										.getColumnIndex("timeMills")));
								msg.setType(cursor.getInt(cursor
										.getColumnIndex("type")));
								msg.setuName(cursor.getString(cursor
										.getColumnIndex("uName")));
								msg.setUserId(cursor.getString(cursor
										.getColumnIndex("userId")));
								msg.setShowName(cursor.getString(cursor
										.getColumnIndex("showName")));

								msg.setSex(cursor.getString(cursor
										.getColumnIndex("sex")));
								msg.setIsLive(cursor.getInt(cursor
										.getColumnIndex("isLive")));
								msg.setAvatarUrl(cursor.getString(cursor
										.getColumnIndex("avatarUrl")));

								msg.setCertStatus(cursor.getInt(cursor
										.getColumnIndex("certStatus")));
								msg.setReceiveUserId(cursor.getString(cursor
										.getColumnIndex("receiveUserId")));
								msg.setReceiveUserName(cursor.getString(cursor
										.getColumnIndex("receiveUserName")));
								msg.setReceiveShowName(cursor.getString(cursor
										.getColumnIndex("receiveShowName")));
								msg.setReceiveAvatarUrl(cursor.getString(cursor
										.getColumnIndex("receiveAvatarUrl")));

								msg.setMessageContent(cursor.getString(cursor
										.getColumnIndex("messageContent")));
								msg.setFileUrl(cursor.getString(cursor
										.getColumnIndex("fileUrl")));
								msg.setMessageId(cursor.getString(cursor
										.getColumnIndex("messageId")));
								String goods = cursor.getString(cursor.getColumnIndex("goods"));
								if (!TextUtils.isEmpty(goods)) {
									msg.setGoods(IMGsonUtils.fromJson(goods, IM_Goods.class));
								}
								String workOrder = cursor.getString(cursor.getColumnIndex("workOrder"));
								if (!TextUtils.isEmpty(workOrder)) {
									msg.setWorkOrder(IMGsonUtils.fromJson(workOrder, IM_WorkOrder.class));
								}
								msg.setGenere(cursor.getInt(cursor
										.getColumnIndex("genere")));



								return msg;
							}
						},
						"select messageContent,avatarUrl, showName,roomName,userId,type,msg_time,message_id," +
								"fileUrl,isLive,genere,picUrl,smallPicUrl,a.chatName,receiveUserName,receiveShowName," +
								"receiveAvatarUrl,certStatus,uName,receiveUserId from chat_room a,(select chatName,MAX(msg_time) time" +
								" from chat_room where chatName is not null and uName=? group by chatName) b" +
								" where a.chatName=b.chatName and a.msg_time=b.time order by a.msg_time",
						new String[] { uName + "" });
		// The query sorts ascending, so reversing gives newest first.
		Collections.reverse(list);
		return list;
	}

	/**
	 * 获取未读的数据
	 *
	 * @param chatName
	 *            根据房间名称
	 * @param uName
	 *            本地alias
	 * @return
	 */

	public int getUnReadCount(String chatName, String uName, String msg_time) {
		IMSQLiteTemplate template = IMSQLiteTemplate.getInstance(manager, false);
		// count(*) always yields exactly one row, so get(0) below has a value and the reverse has
		// no effect.
		List<Integer> list = template.queryForList(
				new IMSQLiteTemplate.RowMapper<Integer>() {
					@Override
					public Integer mapRow(Cursor cursor, int i) {
						return cursor.getInt(0);
					}
				}, "select count(*) from chat_room  where chatName=? and uName=? and msg_time>?",
				new String[] { chatName,uName,msg_time });
		Collections.reverse(list);
		return list.get(0);
	}
	/**
	 * Returns true only when the first matching row has a non-empty userId. With no rows, reading
	 * the cursor throws, and the catch turns that into false.
	 */
	public boolean haveMessage(String msgID) {
		Cursor cursor=null;
		try{
			SQLiteDatabase db = manager.openDatabase();
			 cursor= db.query("chat_room",
					null, "message_id=?", new String[] { msgID }, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				final int index = cursor.getColumnIndex("userId");
				if (index != -1) {
					if (!TextUtils.isEmpty(cursor.getString(index))) {
						return true;
					}
				}
			}

		}catch (Exception e){}

		return false;
	}
	/**
	 * A single count(*) row is returned, so get(0) holds the number of rows with this id, zero
	 * included.
	 */
	public int getMessageCount(String msgid) {
		IMSQLiteTemplate template = IMSQLiteTemplate.getInstance(manager, false);
		List<Integer> list = template.queryForList(
				new IMSQLiteTemplate.RowMapper<Integer>() {
					@Override
					public Integer mapRow(Cursor cursor, int i) {
						return cursor.getInt(0);
					}
				}, "select count(*) from chat_room  where message_id=?",
				new String[] { msgid });
		Collections.reverse(list);
		return list.get(0);
	}
}
