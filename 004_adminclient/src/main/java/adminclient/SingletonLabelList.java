package adminclient;

/**
 * The one list of SMS volume labels, shared by the SMS panel and its label table.
 */
public class SingletonLabelList
{
	private static SingletonLabelList labelList = new SingletonLabelList();
	private SortedVolList labelModel = new SortedVolList();

	private SingletonLabelList()
	{
	}

	public static SingletonLabelList GetSingletonLabelListObject()
	{
		return labelList;
	}

	public SortedVolList getLabelModel()
	{
		return labelModel;
	}

	public void addElementToLabelModel(String name, String path, String spaceUsedMB, String createdOn, String lastAccessedOn, String status)
	{
		labelModel.addRow(new String[] {name, path, spaceUsedMB, createdOn, lastAccessedOn, status});
	}
}
