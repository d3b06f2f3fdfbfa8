/*
 * Extracts every entry of a zip archive into a target directory, reading entry names as GBK
 * through the Apache Ant zip classes. Each entry name is first resolved against the canonical
 * target path and rejected if it lands outside that path. Directory entries are created, and file
 * entries are streamed out in 2048-byte chunks.
 */
package com.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * zip 解压缩类
 */
public class ZipUtil {
	
	/**
	 * 解压zip文件
	 * @param path
	 * 			zip文件路径
	 * 			如：D://test//text.zip
	 * @param toDir
	 * 			解压到指定目录（条目名置于其下）
	 * 			如：D://text//
	 */
	public static void unZip(String path, String toDir) throws IOException {
		File file = new File(toDir);
		// mkdirs returns false when the directory already exists, and the result is ignored, so an
		// existing target is accepted.
		file.mkdirs();
		
		ZipFile zipFile = null;
	    BufferedOutputStream bo = null;
	    FileOutputStream out = null;
	    InputStream in = null;
		try {
		ZipEntry entry = null;
		
		//支持中文,GBK:中文简体 ， BIG5:中文繁体
			zipFile = new ZipFile( path , "GBK" ); // 可以替换GBK为带解压的格式
			Enumeration em = zipFile.getEntries();
			// The canonical form lets isInsideDir compare paths after segments such as ".." are
			// resolved.
			String basePath = file.getCanonicalPath();
			
			while ( em.hasMoreElements() ) {
				byte[] buf = new byte[2048];
				entry = ( ZipEntry ) em.nextElement();
				String name = entry.getName(); // 资源名
				// This aborts the whole extraction, and files already written stay on disk.
				if ( !isInsideDir( basePath, name ) ) {
					throw new IOException( "Zip entry is outside of the target dir: " + name );
				}
				boolean isExistDir = false; // 压缩包内是否有文件夹存在
				if ( name.lastIndexOf( "/" ) != -1 ) {
					isExistDir = true;
				}
				String fileName = new File( file, name ).getPath(); // 资源目录+资源名称
				if ( entry.isDirectory() ) {
					 new File( fileName ).mkdirs();
				} else {
					File f = new File( fileName );
					// Parent directories are made only when the entry name holds a "/". A bare
					// name like "a.txt" goes straight into the target directory.
					if ( !f.exists() && isExistDir ) {
						new File( fileName.substring( 0, fileName.lastIndexOf( "/" ) ) ).mkdirs();
					}
					// createNewFile leaves an existing file in place, and the FileOutputStream
					// below then truncates and overwrites it.
					f.createNewFile();
					
					in = zipFile.getInputStream( entry );
					out = new FileOutputStream( f );
					bo = new BufferedOutputStream( out, 2048 );
					int len = 0;
					while ( true ) {
						len = in.read( buf );
						if ( len < 0 ) {
							break;
						}
						bo.write( buf, 0, len );
					}
					bo.flush();
					bo.close();
					out.close();
					in.close();
				}
			}
			// On an exception the loop stops, so entries after the failing one are not written;
			// the error is printed and passed on to the caller.
			zipFile.close();
		} catch ( IOException e ) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (bo != null) bo.close();
				if (out != null) out.close();
				if (in != null) in.close();
				if (zipFile != null ) zipFile.close();
			} catch ( Exception e ) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 判断条目名解析后是否仍位于指定目录之内
	 */
	private static boolean isInsideDir(String basePath, String name) throws IOException {
		String target = new File( basePath, name ).getCanonicalPath();
		// Appending the separator stops a sibling such as "/out2" from matching base "/out". A
		// name like "../x" resolves outside the base and returns false.
		return target.equals( basePath ) || target.startsWith( basePath.endsWith( File.separator ) ? basePath : basePath + File.separator );
	}
}
