/* Stand-in for Luban's OnRenameListener (top.zibin.luban): names the compressed file. */
package top.zibin.luban;

public interface OnRenameListener {
    String rename(String filePath);
}
