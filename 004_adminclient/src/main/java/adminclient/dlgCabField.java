/*
 * Provides a text field whose document checks every insertion against the field's Type. The types
 * are short numbers, int numbers, or text free of certain characters, each with optional MinValue,
 * MaxValue and MaxLength bounds. A rejected insertion is undone by removing the inserted range.
 * After each change the parent dlgCabinet is asked to re-evaluate its OK button. Up to three other
 * fields (listener, listener1, listener2) follow this field's text, but only while they still hold
 * the value derived from its previous text, which depends on the parent's selected database radio
 * button.
 */
package adminclient;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/* 
** Class
** dlgCabFieldFieldDocument
** is used to apply validations to the Document Object owned by this field.
*/
class dlgCabField extends JTextField {

    /**
     * Any value other than 1, 2 or 3 skips validation, but listener syncing and the OK-button
     * refresh still run.
     */
    int Type = 0; //1-Short,2-Integer,3-Text.
    int MinValue = 0;
    /**
     * 0 means no upper bound; on the first numeric insertion it is replaced by Short.MAX_VALUE or
     * Integer.MAX_VALUE.
     */
    int MaxValue = 0;
    /**
     * 0 means no length limit; otherwise the whole resulting text, including any minus sign, must
     * not exceed it.
     */
    int MaxLength = 0;
    dlgCabinet parent;
    JTextField listener;
    JTextField listener1;
    JTextField listener2;

    public dlgCabField(int cols, int typeTmp, dlgCabinet parentTmp) {
        super(cols);
        Type = typeTmp;
        parent = parentTmp;
    }

    /**
     * Uses JTextField's default column count; the bounds stay 0 and the listeners stay null, so no
     * other field is kept in step.
     */
    public dlgCabField(int typeTmp, dlgCabinet parentTmp) {
        Type = typeTmp;
        parent = parentTmp;
    }

    public dlgCabField(int cols, int typeTmp, int MinValueTmp, int MaxValueTmp,
            int MaxLengthTmp, dlgCabinet parentTmp, JTextField listenerTmp,
            JTextField listenerTmp1, JTextField listenerTmp2) {
        super(cols);
        Type = typeTmp;
        MinValue = MinValueTmp;
        MaxValue = MaxValueTmp;
        MaxLength = MaxLengthTmp;
        parent = parentTmp;
        listener = listenerTmp;
        listener1 = listenerTmp1;
        listener2 = listenerTmp2;
    }

    /**
     * JTextField calls this while it is being constructed; no text is inserted then, so validation
     * first runs after Type and the other fields have been set.
     */
    protected Document createDefaultModel() {
        return new dlgCabFieldFieldDocument();
    }

    class dlgCabFieldFieldDocument extends PlainDocument {

        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            if (str == null) {
                return;
            }
            // These are computed before the insertion because they compare each follower field
            // against the value derived from the old text.
            boolean isUpdateToBeDone = toUpdate();
            boolean isUserUpdateToBeDone = toUserUpdate();
            boolean isPasswordUpdateToBeDone = toPasswordUpdate();

            super.insertString(offs, str, a);
            // Validation looks at the whole resulting text, not just the inserted piece, so
            // inserting in the middle is judged by the full number.
            String text = getTextString();

            if (Type == 1 && !(text.equalsIgnoreCase(""))) {
                short value = 0;
                try {
                    // Out-of-range numbers also fail here: with "4000" in the field, typing "0"
                    // gives "40000", which parseShort rejects, so the "0" is removed.
                    value = Short.parseShort(text);
                } catch (Exception e) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }

                if (MaxValue == 0) {
                    MaxValue = Short.MAX_VALUE;//default value
                }

                // Zero is never kept for Type 1: "0", "00" or "-0" all parse to 0, and the
                // inserted text is removed.
                if (value == 0) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }

                // With the default MinValue of 0, negative values are rejected. A positive value
                // below MinValue may still be a prefix of a valid value.
                if ((value < MinValue && value < 0) || (value > MaxValue)) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }

                if (value == 0 && text.length() == 5) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }

                if (MaxLength != 0 && text.length() > MaxLength) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }

                // Example: inserting "0" before "5" gives "05", which passes the checks above;
                // removing the leading character leaves "5", and the overridden remove then
                // normalizes the text.
                if (offs == 0 && str.trim().equals("0")) {
                    remove(offs, 1);
                }

            } else if (Type == 2 && !(text.equalsIgnoreCase(""))) {
                int value = 0;
                try {
                    // Parsing fails for non-digits and for values beyond int range, and the
                    // insertion is removed.
                    value = Integer.parseInt(text);
                } catch (Exception e) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }
                if (MaxValue == 0) {
                    MaxValue = Integer.MAX_VALUE;//default value
                }

                // A positive value below MinValue may still be a prefix of a valid value.
                if ((value < MinValue && value < 0) || value > MaxValue) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }

                if (value == 0 && text.length() == 10) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }

                if (MaxLength != 0 && text.length() > MaxLength) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }

                // Unlike Type 1, a single "0" is accepted here; only a second zero, as in "00", is
                // rejected.
                if (value == 0 && text.length() == 2) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }

                if (offs == 0 && str.trim().equals("0")) {
                    remove(offs, 1);
                }
            } else if (Type == 3 && !(text.equalsIgnoreCase(""))) {
                // Only the inserted piece is scanned, since the existing text already passed this
                // check when it was typed.
                if (hasSpecialCharacters(str)) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }
                if (MaxLength != 0 && text.length() > MaxLength) {
                    remove(offs, str.length());
                    parent.enableDisableOkButton();
                    return;
                }
            }
            
            // These are reached only when the insertion was accepted, so follower fields never
            // take a rejected value.
            if(isUpdateToBeDone && listener != null){
            	upDateListener();
            }
            if(isUserUpdateToBeDone && listener1 != null){
            	upDateUserListener();	
            }
            
            if(isPasswordUpdateToBeDone && listener2 != null){
            	upDatePasswordListener();	
            }
            
            parent.enableDisableOkButton();
        }

        /**
         * Numeric fields are normalized after every deletion: "105" with the "1" deleted becomes
         * "05" and is rewritten as "5", and "0" is cleared to empty. Text that does not parse,
         * such as a lone "-", is left as is.
         */
        public void remove(int offs, int len) throws BadLocationException {
            boolean isUpdateToBeDone = toUpdate();
            boolean isUserUpdateToBeDone = toUserUpdate();
            boolean isPasswordUpdateToBeDone = toPasswordUpdate();
            super.remove(offs, len);
            String text = getTextString();           
            
            if(isUpdateToBeDone && listener != null){
            	upDateListener();
            }
            if(isUserUpdateToBeDone && listener1 != null){
            	upDateUserListener();	
            }
            
            if(isPasswordUpdateToBeDone && listener2 != null){
            	upDatePasswordListener();	
            }
            
            if ((Type == 1 || Type == 2) && !(text.equalsIgnoreCase(""))) {
                int value = 0;
                try {
                    value = Integer.parseInt(text);
                } catch (Exception e) {
                    parent.enableDisableOkButton();
                    return;
                }
                
                if (value == 0) {
                	// setText re-enters this document's remove and insertString, which run the
                	// same checks and syncing on the normalized text.
                	setText("");
                } else {
                	setText("" + value);	
                }
            }
            parent.enableDisableOkButton();
        }

         /**
          * True when listener still holds exactly what upDateListener would write for the current
          * text, ignoring case: SQLPath+text+".mdf" for MSSQL or Azure, and text+".dbf" for Oracle
          * or Oracle RAC. A field the user has edited is left alone.
          */
         public boolean toUpdate(){
        	 boolean retVal = false;
        	 String previousTxt;
	         String previousCabtext;
	         if(listener == null){
	        	 return retVal;
	         }
       	     previousTxt = listener.getText();
             previousCabtext = getTextString();
             if( previousTxt.equalsIgnoreCase(dlgCabinet.SQLPath + previousCabtext + ".mdf") && ( parent.rdMSSQL.isSelected() || parent.rbAzure.isSelected() )  ||
            	( previousTxt.equalsIgnoreCase(previousCabtext + ".dbf") && parent.rbOracle.isSelected() )||
            	( previousTxt.equalsIgnoreCase(previousCabtext + ".dbf") && parent.rbOracleRAC.isSelected() )
            		   
              )   
             {
            	 return true;
             }
             
             return retVal;
         }
         
         /**
          * If none of the four database buttons is selected, the listener is left unchanged.
          */
         public void upDateListener(){
        	 if( parent.rdMSSQL.isSelected() || parent.rbAzure.isSelected() ){
        		 listener.setText(dlgCabinet.SQLPath + getTextString() + ".mdf");
             }
        	 else if( parent.rbOracle.isSelected() ){
        		 listener.setText(getTextString() + ".dbf");
            	}
        	 else if( parent.rbOracleRAC.isSelected() ){
        		 listener.setText(getTextString() + ".dbf");
        	}
         }
         
         /**
          * Only for the Oracle variants, listener1 follows this field's text verbatim, and only
          * while it still equals the current text, ignoring case.
          */
         public boolean toUserUpdate(){
        	 boolean retVal = false;
			 String previousTxt;
        	 String previousCabtext;
        	 if(listener1 == null){
        		 return retVal;
        	 }
        	 previousTxt = listener1.getText();        	 
        	 previousCabtext = getTextString();
        	 if( previousTxt.equalsIgnoreCase(previousCabtext) && ( parent.rbOracle.isSelected() || parent.rbOracleRAC.isSelected() ) )
        	 {
        		 return true;
        	 }
        	 
        	 return retVal;
         }
         
         
         
         /**
          * Same rule as toUserUpdate, applied to listener2.
          */
         public boolean toPasswordUpdate(){
        	 boolean retVal = false;
			 String previousTxt;
        	 String previousCabtext;
        	 if(listener2 == null){
        		 return retVal;
        	 }
        	 previousTxt = listener2.getText();        	 
        	 previousCabtext = getTextString();
        	 if( previousTxt.equalsIgnoreCase(previousCabtext) && ( parent.rbOracle.isSelected() || parent.rbOracleRAC.isSelected() ) )
        	 {
        		 return true;
        	 }
        	 
        	 return retVal;
         }
         
         public void upDateUserListener(){
        	 if( parent.rbOracle.isSelected() || parent.rbOracleRAC.isSelected() ){
        		 listener1.setText(getTextString());
        	 } 
         }
         
         
         public void upDatePasswordListener(){
        	 if( parent.rbOracle.isSelected() || parent.rbOracleRAC.isSelected() ){
        		 listener2.setText(getTextString());
        	 } 
         }

    }
	//added for Restriction on '<' , '>' etc
    public boolean hasSpecialCharacters(String strBuf) {
        // Returns true if any character is one of the thirteen listed; an empty string gives
        // false. The scan does not stop at the first match.
        int nIndex = 0;
        char c;
        int nTextLen = strBuf.length();
        boolean bHasSpecialChars = false;

         for(nIndex = 0; nIndex < nTextLen; nIndex++ ) {
        
            c = strBuf.charAt(nIndex);
            if (c == '<' || c == '>' || c == ',' || c == '?' || c == '*' || c == '|'
                    || c == '"' || c == '$' || c == '#' || c == '%' || c == '!' || c == '^' || c == '&') {
                bHasSpecialChars = true;
            }
            
        }      
        return bHasSpecialChars;
    }
   
    //Returns the field's text.
	public String getTextString(){
		// Inside the nested document an unqualified getText() would resolve against the document's
		// own getText(int,int) methods, so the document calls this helper to read the field's
		// text.
		return super.getText();
	}   



}
