/*
 * Serializable holder for a phone number, validation code and timestamp; the no-argument
 * constructor starts all three as empty strings.
 */
package app.api;

import java.io.Serializable;

public class TicketCheckingInfo implements Serializable {
	public String iphone;
	public String validateCode;
	public String timestamp;
	
	public TicketCheckingInfo(){
		iphone = "";
		timestamp = "";
		validateCode = "";
	}

	/**
	 * Arguments arrive as phone, code, timestamp, while toString lists the timestamp before the
	 * code.
	 */
	public TicketCheckingInfo(String iphone, String validateCode, String timestamp){
		this.iphone = iphone;
		this.timestamp = timestamp;
		this.validateCode = validateCode;
	}

	@Override
	public String toString() {
		return "TicketCheckingInfo{" +
				"iphone='" + iphone + '\'' +
				", timestamp='" + timestamp + '\'' +
				", validateCode='" + validateCode + '\'' +
				'}';
	}
}
