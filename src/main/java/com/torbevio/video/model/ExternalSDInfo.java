/*
 * Plain holder for one storage volume's figures. The name, path and both sizes have getters; the
 * three block values are taken in through setters.
 */
package com.torbevio.video.model;

/**
 * One storage volume as StorageUtil reports it: its name, path, sizes and block counts.
 */
public class ExternalSDInfo {

	private String name;
	private String path;
	/**
	 * Sizes are stored as the caller computed them; nothing ties them to the block values, so
	 * totalSize need not equal totalBlock times blockSize.
	 */
	private long totalSize;
	private long freeSize;
	private long totalBlock;
	private long blockSize;
	private long availaBlock;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getTotalSize() {
		return totalSize;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public long getFreeSize() {
		return freeSize;
	}

	public void setFreeSize(long freeSize) {
		this.freeSize = freeSize;
	}

	public void setTotalBlock(long totalBlock) {
		this.totalBlock = totalBlock;
	}

	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}

	public void setAvailaBlock(long availaBlock) {
		this.availaBlock = availaBlock;
	}
}
