package adminclient;

/**
 * Sends the licence data the user enters for the named cabinet to the JTS (UpgradeLicense); the
 * server decides whether it is accepted.
 */
public class UpgradeLicenseDlg extends UnLockCabinetDlg
{
	public UpgradeLicenseDlg(MainFrame mainframeTmp, ConnProperty conpropTmp, String cabNameTmp)
	{
		super(mainframeTmp, conpropTmp, cabNameTmp, "Upgrade_License_Title", "License_Data", "LicenseData", "UpgradeLicense", "Err_Upgrading_License", "License_Upgraded");
	}
}
