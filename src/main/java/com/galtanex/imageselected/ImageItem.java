/*
 * Plain holder for one image entry: a path, a cover path, a picture count, a selection flag and a
 * file name derived from the path.
 */
package com.galtanex.imageselected;

public class ImageItem
{
	private String path;
	private String coverPath;
	private String fileName;
	private int pictureCount;
	private boolean selected;
	
	public void setPictureCount(int pictureCount)
	{
		this.pictureCount = pictureCount;
	}
	
	public void setPath(String path)
	{
		this.path = path;
		// Keeps the text from the last slash onward, slash included: "/sdcard/DCIM" gives "/DCIM".
		// A path with no slash makes this substring(-1), which throws.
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
	
	public void setCoverPath(String coverPath)
	{
		this.coverPath = coverPath;
	}
	
	public String getCoverPath()
	{
		return coverPath;
	}
	
	public String getFileName()
	{
		return fileName;
	}
	
	public int getPictureCount()
	{
		return this.pictureCount;
	}
}
