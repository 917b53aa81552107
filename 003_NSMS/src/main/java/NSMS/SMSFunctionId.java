/*
 * Constants shared by the classes that implement this interface: numeric request codes for file,
 * volume and server operations, SMS_FAILED as a failure value, and CHK_SIZE. Interface fields are
 * implicitly public, static and final, so an implementing class such as CSMSFileStruct can use
 * these names without qualifying them.
 */
package NSMS;

interface      SMSFunctionId
{
// File Functions...
   static final int CHK_SIZE                  = 634880;
   static final int SMS_FAILED                = -1;

   /**
    * The codes from here on run from 0 to 21 with no gaps, and each value is used only once.
    */
   static final int SMS_CON_CLOSE             = 0;
   static final int SMS_FILE_READ             = 1;
   static final int SMS_FILE_WRITE            = 2;
   static final int SMS_FILE_CHANGE_SIZE      = 3;
   static final int SMS_FILE_GET_SIZE         = 4;
   static final int SMS_FILE_COPY_CHUNK       = 5;
   static final int SMS_FILE_DELETE           = 6;
   static final int SMS_FILE_MOVE             = 7;
   static final int SMS_FILE_GET_PAGE         = 8;
   
// Volume Functions...
   static final int SMS_GET_VOLUME_LIST       = 9;
   static final int SMS_GET_VOLUME_INFO       = 10;
   static final int SMS_SET_RECOVERY_INFO     = 11;
   static final int SMS_GET_RECOVERY_INFO     = 12;
   static final int SMS_GET_LAST_ERROR_INFO   = 13;
   static final int SMS_FILE_GET_PAGE_RANGE   = 14;
   static final int SMS_LABEL_ADD=15;
   static final int SMS_GET_COMPLETE_VOLUME_INFO = 16;
   
   static final int SMS_GET_PN_LIST = 17;
   static final int SMS_GET_SERVER_INI =18;
   static final int SMS_FILE_GET_PDFPAGE = 19;
   static final int SMS_FILE_WRITEWITHCHECKSUM = 20;
   static final int SMS_FILE_DELETE_COMP = 21;
}
