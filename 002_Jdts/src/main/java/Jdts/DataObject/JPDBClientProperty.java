/*
 * Tracks one client connection: its id, connect and disconnect times as strings, and a
 * disconnection-type code. The constructor trims the three strings, so a null argument throws
 * NullPointerException. setDisConnectedDateTime stamps the current time, and toString joins all
 * four values with semicolons.
 */
package Jdts.DataObject;

import java.util.Date;

public class JPDBClientProperty	{

  private String strClientId;
  private String strConnectedDateTime;
  private String strDisconnectedDateTime;
  private char   cDisconnectionType;

  public JPDBClientProperty() {
  	this("","","",(char)0);
  }

  public JPDBClientProperty(String clientId, String connectTime, String disconnectTime, char closeType) {
    strClientId			  = clientId.trim();
    strConnectedDateTime  = connectTime.trim();
    strDisconnectedDateTime = disconnectTime.trim();
    cDisconnectionType		= closeType;
  }

  public String getClientId() { return strClientId; }
  public String getConnectedDateTime() { return strConnectedDateTime; }
  public String getDisonnectedDateTime() { return strDisconnectedDateTime; }
  public char getDisconnectType() { return cDisconnectionType; }

  public void setDisConnectedDateTime() {
      // Uses the fixed Date.toString layout in the JVM's default time zone, which may not match
      // the format of the connect time passed in.
      strDisconnectedDateTime =	new Date().toString();
  }

  public void setDisConnectType(char closeType) { cDisconnectionType = closeType; }

  /**
   * For example, id "c1", times "t1" and "" with type 'X' give "c1;t1;;X". A field that itself
   * holds a semicolon makes the output ambiguous to split.
   */
  public String toString() {
    return strClientId + ";" + strConnectedDateTime + ";" + strDisconnectedDateTime + ";" + cDisconnectionType;
  }

}
