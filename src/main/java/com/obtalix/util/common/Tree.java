/*
 * Accumulates JavaScript source that builds a WebFX tree. The constructor declares the root
 * variable prefix+0, each call appends a statement that refers to nodes as the prefix followed by
 * the node id, and toString adds the closing configuration and a document.write of the root.
 * Statements run in the order they were added, so a node must be appended before its id is used by
 * append, setChecked or addField.
 */
package com.obtalix.util.common;

/**
 * 显示优化过的WebFX树
 *
 */
public class Tree
{
	/**
	 * Script built so far; 3000 is only the starting capacity.
	 */
	private StringBuffer sbf;
	private String rootNode;
	private String treePrefix;
	private String target;
	private String treeType;
	private String operation;
	private String BLANK = "";

	/**
	 * treeType 0 makes every later append create plain items and 1 makes it create checkbox items;
	 * other values leave the item class unset.
	 */
	public Tree(String treePrefix, String rootText, int treeType)
	{
		sbf = new StringBuffer(3000);
		this.treePrefix = treePrefix;
		rootNode = treePrefix + "0";
		switch(treeType)
		{
		case 0:
			this.treeType = "WebFXTreeItem";
			break;
		case 1:
			this.treeType = "WebFXCheckBoxTreeItem";
			break;
		}
		operation = "NORMAL";
		// Only texts passed through escapeJs, here and in append, are escaped; values in the other
		// statements are written as given between single quotes.
		sbf.append("var ").append(rootNode).append(" = new WebFXTree('").append(StrUtil.escapeJs(rootText)).append("');\r\n");
	}

	public void setChecked(int treeNode, boolean checked)
	{
		// Sets the node's _checked flag in the script, with true or false written literally.
		sbf.append(treePrefix).append(treeNode).append("._checked=").append(checked).append(";\r\n");
	}

	public void setCheckField(String checkField)
	{
		addFunScript(rootNode, "setCheckField", checkField);
	}

	/**
	 * 设置checkbox的值
	 * @param treeNode 树节点ID
	 * @param value 值
	 */
	public void setCheckValue(int treeNode,String value)
	{		
		sbf.append(treePrefix).append(treeNode).append(".value='").append(value).append("';\r\n");
	}
	
	/*
	 * 添加字段默认值
	 * 参数array是标记数组的。
	 */
	public void addFieldDef(String name, String caption, String type, String width, String clazz, String readOnly,String array)
	{
		// The last argument is emitted unquoted so it is evaluated as a script expression; for
		// example, an array argument of [1,2] ends the call with ,[1,2]).
		addFunScriptLastArray(rootNode, "addFieldDef",
				new Object[] { name, caption, type, width, clazz, readOnly,array });
	}
	
	public void addFieldDef(String name, String caption, String type, String width, String clazz, String readOnly)
	{
		addFunScript(rootNode, "addFieldDef",
				new Object[] { name, caption, type, width, clazz, readOnly });
	}

	public void addFieldDef(String name, String caption, String type, String width, String clazz)
	{
		addFunScript(rootNode, "addFieldDef", new Object[] { name, caption, type, width, clazz });
	}

	public void addFieldDef(String name, String caption, String type, String width)
	{
		addFunScript(rootNode, "addFieldDef", new Object[] { name, caption, type, width });
	}

	public void addField(int treeNode, String name, String value, String clazz, String readOnly)
	{
		addFunScript(treePrefix + treeNode, "addField", new Object[] { name, value, clazz, readOnly });
	}

	public void addField(int treeNode, String name, String value, String clazz)
	{
		addFunScript(treePrefix + treeNode, "addField", new Object[] { name, value, clazz });
	}

	public void addField(String treeNode, String name, String value)
	{
		addFunScript(treePrefix + treeNode, "addField", new Object[] { name, value });
	}

	private void addFunScript(String obj, String funName, Object[] params)
	{
		if (obj != null)
		{
			sbf.append(obj).append(".");
		}
		sbf.append(funName).append("(");
		if (params != null)
		{
			// Every parameter is quoted and null becomes an empty string; with prefix t,
			// addField("3","a",null) writes t3.addField('a','').
			sbf.append("'").append(params[0] == null ? BLANK : params[0]).append("'");
			for (int i = 1; i < params.length; i++)
			{
				sbf.append(",'").append(params[i] == null ? BLANK : params[i]).append("'");
			}
			sbf.append(")\r\n");
		}
	}
	
	/**
	 * 相对于上面的函数，比较特殊的地方就是，最后一个参数不加''，其余参数加''。
	 * @param obj
	 * @param funName
	 * @param params
	 */
	private void addFunScriptLastArray(String obj, String funName, Object[] params)
	{
		if (obj != null)
		{
			sbf.append(obj).append(".");
		}
		sbf.append(funName).append("(");
		if (params != null)
		{
			sbf.append("'").append(params[0] == null ? BLANK : params[0]).append("'");
			for (int i = 1; i < params.length; i++)
			{
				if(i==params.length-1){
					sbf.append(",").append(params[i] == null ? BLANK : params[i]).append("");
				}else{
					sbf.append(",'").append(params[i] == null ? BLANK : params[i]).append("'");
				}
			}
			sbf.append(")\r\n");
		}
	}

	
	
	private void addFunScript(String obj, String funName, String param)
	{
		if (obj != null)
		{
			sbf.append(obj).append(".");
		}
		sbf.append(funName).append("('").append(param).append("'").append(")\r\n");
	}
	
	/**
	 * Public variant for calls without arguments; a null obj writes a bare function call.
	 */
	public void addFunScript(String obj, String funName)
	{
		if (obj != null)
		{
			sbf.append(obj).append(".");
		}
		sbf.append(funName).append("(").append(")\r\n");
	}

	public void setTarget(String target)
	{
		this.target = target;
	}

	public void append(String parentNode, String treeNode, String nodeText, String action)
	{
		// Declares the new node and attaches it to its parent; for example, prefix t, parent 0 and
		// node 5 give var t5 = new WebFXTreeItem(...); then t0.append(t5);.
		sbf.append("var ").append(treePrefix).append(treeNode).append(" = new ").append(treeType).append("('").append(
				StrUtil.escapeJs(nodeText)).append("','").append(StrUtil.escapeJs(action)).append("');\r\n");
		sbf.append(treePrefix).append(parentNode).append(".append(").append(treePrefix).append(treeNode).append(
				");\r\n");
	}

	public void setTarget(int treeNode, String target)
	{
		sbf.append(treePrefix).append(treeNode).append(".target='").append(target).append("';\r\n");
	}

	public void setOperation(String operation)
	{
		this.operation = operation;
	}

	@Override
	public String toString()
	{
		// 在副本上追加结尾脚本，多次调用toString结果相同
		StringBuffer sbf = new StringBuffer(this.sbf);
		// The default-target line appears only after setTarget(String), and operation is NORMAL
		// unless setOperation was called.
		if (target != null)
		{
			sbf.append(rootNode).append(".webFXTreeConfig.defaultTarget='").append(target).append("';\r\n");
		}
		sbf.append(rootNode).append(".webFXTreeConfig.operation='").append(operation).append("';\r\n");
		// Assigns the root's configuration to the global webFXTreeConfig before the tree is
		// written out.
		sbf.append("webFXTreeConfig=").append(rootNode).append(".webFXTreeConfig;\r\n");
		sbf.append("document.write(").append(rootNode).append(");\r\n");
		return sbf.toString();
	}
}
