package com.galtanex.imageselected;

public class ImageItem
{
	private String path;
	private String folder;
	private String fileName;
	private int position;
	private boolean selected;
	
	public void setPosition(int position)
	{
		this.position = position;
	}
	
	public void setPath(String path)
	{
		this.path = path;
		// The path must contain "/". fileName keeps the leading slash: "/a/b.jpg" gives "/b.jpg".
		this.fileName = path.substring(path.lastIndexOf("/"));
		
	}
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public String getPath()
	{
		return path;
	}
	
	public void setFolder(String folder)
	{
		this.folder = folder;
	}
	
	public String getFolder()
	{
		return folder;
	}
	
	public String getFileName()
	{
		return fileName;
	}
	
	public int getPosition()
	{
		return this.position;
	}
}
