package com.torbevio.video.model;

/**
 * 存储卡信息
 */
public class ExternalSDInfo {
	private String name;
	private String path;
	private long totalBlock;
	private long blockSize;
	private long availaBlock;
	private long totalSize;
	private long freeSize;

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

	public void setTotalBlock(long totalBlock) {
		this.totalBlock = totalBlock;
	}

	public long getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}

	public void setAvailaBlock(long availaBlock) {
		this.availaBlock = availaBlock;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	public void setFreeSize(long freeSize) {
		this.freeSize = freeSize;
	}
}
