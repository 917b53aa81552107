/*
 * Holds a mail message's header data as sixteen public fields: twelve strings for dates, people,
 * subject and similar text, plus a size, two folder ids, a char flag and a raw Vector of
 * attachments. The no-arg constructor gives empty strings and zeros, the full constructor stores
 * its sixteen arguments, and copy overwrites all sixteen fields from another message.
 */
package Jdts.DataObject;

import java.util.Vector;

// Class for storing mail message property

public class JPDBMessage {

  public String m_strImportance;
  public String m_strSenstivity;
  public int    m_nSize;
  public String m_strReplyDatetime;
  public String m_strSentOn;
  public String m_strDeferredDatetime;
  public String m_strExpiryDatetime;
  public String m_strFromUser;
  public String m_strToUser;
  public String m_strSubject;
  public String m_strRepliesSentTo;
  public String m_strCC;
  public char   m_cReplyAwaited;
  public int    m_nMessageFolderId;
  public int    m_nRelationFolderId;
  public Vector m_vSysAttachment;

  public JPDBMessage() {
    m_strImportance = "";
    m_strSenstivity = "";
    m_nSize = 0;
    m_strReplyDatetime = "";
    m_strSentOn = "";
    m_strDeferredDatetime = "";
    m_strExpiryDatetime = "";
    m_strFromUser = "";
    m_strToUser = "";
    m_strSubject = "";
    m_strRepliesSentTo = "";
    m_strCC = "";
    m_cReplyAwaited = 0;
    m_nMessageFolderId = 0;
    m_nRelationFolderId = 0;
    // Capacity 10 only presizes the Vector; it starts with no elements.
    m_vSysAttachment = new Vector(10);
  }

  /**
   * Parameters map to fields in declaration order; for example deferUntil fills
   * m_strDeferredDatetime and repliesTo fills m_strRepliesSentTo. The Vector is stored as given,
   * not copied, so the caller keeps a live reference to the attachments.
   */
  public JPDBMessage(String importance, String senstivity, int size,
                    String replyDate, String sentOn, String deferUntil,
                    String expiryTime, String fromUser, String toUser,
                    String subject, String repliesTo, String cc,
                    char replyAwaited, int msgFoldId, int relationFoldId,
                    Vector sysAttach) {

    m_strImportance = importance;
    m_strSenstivity = senstivity;
    m_nSize = size;
    m_strReplyDatetime = replyDate;
    m_strSentOn = sentOn;
    m_strDeferredDatetime = deferUntil;
    m_strExpiryDatetime = expiryTime;
    m_strFromUser = fromUser;
    m_strToUser = toUser;
    m_strSubject = subject;
    m_strRepliesSentTo = repliesTo;
    m_strCC = cc;
    m_cReplyAwaited = replyAwaited;
    m_nMessageFolderId = msgFoldId;
    m_nRelationFolderId = relationFoldId;
    m_vSysAttachment = sysAttach;

  }

  public void copy(JPDBMessage msg) {
    m_strImportance = msg.m_strImportance;
    m_strSenstivity = msg.m_strSenstivity;
    m_nSize = msg.m_nSize;
    m_strReplyDatetime = msg.m_strReplyDatetime;
    m_strSentOn = msg.m_strSentOn;
    m_strDeferredDatetime = msg.m_strDeferredDatetime;
    m_strExpiryDatetime = msg.m_strExpiryDatetime;
    m_strFromUser = msg.m_strFromUser;
    m_strToUser = msg.m_strToUser;
    m_strSubject = msg.m_strSubject;
    m_strRepliesSentTo = msg.m_strRepliesSentTo;
    m_strCC = msg.m_strCC;
    m_cReplyAwaited = msg.m_cReplyAwaited;
    m_nMessageFolderId = msg.m_nMessageFolderId;
    m_nRelationFolderId = msg.m_nRelationFolderId;
    // Shares msg's attachment Vector, so changing attachments through either message affects both.
    m_vSysAttachment = msg.m_vSysAttachment;
  }

}
