package com.zenrovik.chat.base.ktbean.message;

/**
 * The VIP tip row of a chat list; it carries no data.
 */
public class KantChatVipTipsMsg {
}
