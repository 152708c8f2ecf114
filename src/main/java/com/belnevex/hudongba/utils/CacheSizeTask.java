/*
 * Walks the cache directory once, summing each entry's size through calculateSize and storing each
 * entry's last-modified time in lastUsageDates, then sets cacheSize and cacheCount.
 */
package com.belnevex.hudongba.utils;

import java.io.File;

class CacheSizeTask implements Runnable {
	final CacheManager cacheManager;
	
	CacheSizeTask(CacheManager cacheManager) {
		this.cacheManager = cacheManager;
	}

	// 统计缓存目录下文件的总大小和数量
	@Override
	public void run() {
		int i = 0;
		int size = 0;

		File[] files = cacheManager.cacheDir.listFiles();
		// A null listing, as for a missing directory, leaves both counters unchanged.
		if (files == null)
			return;
		int count = files.length;
		while (i < count) {
			File file = files[i];
			size = (int) (size + cacheManager.calculateSize(file));
			++i;
			cacheManager.lastUsageDates.put(file, file.lastModified());
		}
		cacheManager.cacheSize.set(size);
		cacheManager.cacheCount.set(count);
	}
}
