package com.syvovik.storage;

/**
 * Bean describing the permissions applied to a particular node
 */
public final class AccessFlags
{
	private final boolean executable;
	private final boolean readable;
	private final boolean writable;
	private final boolean hidden;

	/**
	 * Constructor
	 * 
	 * @param readable <b>true</b> if item can be read
	 * @param writable <b>true</b> if item can be written
	 * @param executable <b>true</b> if item can be executed
	 * @param hidden <b>true</b> if item is hidden from casual viewing
	 */
	public AccessFlags(boolean readable, boolean writable, boolean executable, boolean hidden)
	{
		this.readable = readable;
		this.writable = writable;
		this.executable = executable;
		this.hidden = hidden;
	}

	/**
	 * Obtain the readable status for this item
	 * 
	 * @return <b>true</b> if item can be read
	 */
	public boolean getReadable()
	{
		return readable;
	}
	
	/**
	 * Obtain the writable status for this item
	 * 
	 * @return <b>true</b> if item can be written
	 */
	public boolean getWritable()
	{
		return writable;
	}
	
	/**
	 * Obtain the executable status for this item
	 * 
	 * @return <b>true</b> if item can be executed
	 */
	public boolean getExecutable()
	{
		return executable;
	}
	
	/**
	 * Obtain the hidden status for this item
	 * 
	 * @return <b>true</b> if item is hidden from casual viewing
	 */
	public boolean getHidden()
	{
		return hidden;
	}
}
