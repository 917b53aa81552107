/*
 * Stores four setting strings, two flags and two times, copied in by setProperty and read back
 * through the getters. Each time getter turns a 24-hour whole-hour string such as "1300" into a
 * two-element Vector of a 12-hour label and "AM" or "PM", here "1" and "PM". A blank or unmatched
 * value gives null. setProperty must run before either time getter, because calling equals on a
 * null StartTime or EndTime throws NullPointerException.
 */
package adminclient;

import java.util.Vector;

class AdvancedProperties
{
	String InstantEnabled;
	String SchEnabled;
	String StartTime;
	String EndTime;
	
	/**
	 * Stores the four strings as given, with no checks, so any later parsing problem shows up only
	 * in the getters.
	 */
	void setProperty(String IEnanbled,String SEnabled,String STime,String ETime)
	{
		InstantEnabled=IEnanbled;
		SchEnabled=SEnabled;
		StartTime=STime;
		EndTime=ETime;
	}
	String GetIEnabled()
	{
		return InstantEnabled;
	}
	String GetSchEnabled()
	{
		return SchEnabled;
	}
	/**
	 * Parses StartTime as an integer and maps only exact hour values 0, 100, …, 2300. For example
	 * "0100" parses to 100 and gives ["1","AM"]. "0000" gives ["12","AM"]. "1230" or "2400" match
	 * no case and return null. Text that is not a number makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	Vector GetStartTime()
	{

		Vector timeVec = new Vector();
		 int time=-1; 

		 // An empty string leaves time at -1, so the switch returns null instead of parsing "".
		 if(!StartTime.equals(""))
		 {
			time=Integer.parseInt(StartTime);
		 }

		 switch(time)
		 {
			// Reached for an empty StartTime and also for the literal text "-1".
			case -1:return null;
			// Midnight has no 0 label on a 12-hour clock, so it is shown as 12 AM.
			case 0:
				timeVec.addElement("12");
				timeVec.addElement("AM");
				return timeVec;
		     case 100: timeVec.addElement("1");
			           timeVec.addElement("AM");
					   return timeVec;	
			case 200: timeVec.addElement("2");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 300: timeVec.addElement("3");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 400: timeVec.addElement("4");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 500: timeVec.addElement("5");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 600: timeVec.addElement("6");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 700: timeVec.addElement("7");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 800: timeVec.addElement("8");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 900: timeVec.addElement("9");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 1000: timeVec.addElement("10");
			           timeVec.addElement("AM");
					   return timeVec;	
			case 1100: timeVec.addElement("11");
			           timeVec.addElement("AM");
					   return timeVec;	
			// Noon is the first PM hour and keeps the label 12 rather than 0.
			case 1200: timeVec.addElement("12");
			           timeVec.addElement("PM");
				       return timeVec;
			case 1300: timeVec.addElement("1");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1400: timeVec.addElement("2");
			           timeVec.addElement("PM");
					  return timeVec;	
			case 1500: timeVec.addElement("3");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1600: timeVec.addElement("4");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1700: timeVec.addElement("5");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1800: timeVec.addElement("6");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1900: timeVec.addElement("7");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 2000: timeVec.addElement("8");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 2100: timeVec.addElement("9");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 2200: timeVec.addElement("10");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 2300: timeVec.addElement("11");
			           timeVec.addElement("PM");
					   return timeVec;	
			// Any value that is not a whole hour in the 0–2300 range ends here, and callers treat
			// null as "leave the controls as they are".
			default : return null;	
          }//switch
	}

	/**
	 * Same mapping as GetStartTime applied to EndTime. For example "2300" gives ["11","PM"], and
	 * an empty string gives null.
	 */
	Vector GetEndTime()
	{
		Vector timeVec = new Vector();
		 int time=-1; 

		 if(!EndTime.equals(""))
		 {
			time=Integer.parseInt(EndTime);
		 }
	     switch(time)
		 {
			case -1:return null;
			case 0:
				timeVec.addElement("12");
				timeVec.addElement("AM");
				return timeVec;
		     case 100: timeVec.addElement("1");
			           timeVec.addElement("AM");
					   return timeVec;	
			case 200: timeVec.addElement("2");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 300: timeVec.addElement("3");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 400: timeVec.addElement("4");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 500: timeVec.addElement("5");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 600: timeVec.addElement("6");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 700: timeVec.addElement("7");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 800: timeVec.addElement("8");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 900: timeVec.addElement("9");
			          timeVec.addElement("AM");
					 return timeVec;	
			case 1000: timeVec.addElement("10");
			           timeVec.addElement("AM");
					   return timeVec;	
			case 1100: timeVec.addElement("11");
			           timeVec.addElement("AM");
					   return timeVec;	
			case 1200: timeVec.addElement("12");
			           timeVec.addElement("PM");
				       return timeVec;
			case 1300: timeVec.addElement("1");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1400: timeVec.addElement("2");
			           timeVec.addElement("PM");
					  return timeVec;	
			case 1500: timeVec.addElement("3");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1600: timeVec.addElement("4");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1700: timeVec.addElement("5");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1800: timeVec.addElement("6");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 1900: timeVec.addElement("7");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 2000: timeVec.addElement("8");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 2100: timeVec.addElement("9");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 2200: timeVec.addElement("10");
			           timeVec.addElement("PM");
					   return timeVec;	
			case 2300: timeVec.addElement("11");
			           timeVec.addElement("PM");
					   return timeVec;	
			default : return null;	
          }//switch
	}


}
