/*
 * Read-only view of one Q&A answer, its sender and the question it belongs to.
 */
package us.zoom.sdk;

public interface IAnswerItem {
	
	public String getAnswerID();
	
	public int getState();
	
	public long getTimeStamp();
	
	public String getText();
	
	public String getSenderName();
	
	public String getQuestionID();
	
	public boolean isPrivate();
	
	public boolean isLiveAnswer();
	
	public boolean isSenderMyself();
	
}
