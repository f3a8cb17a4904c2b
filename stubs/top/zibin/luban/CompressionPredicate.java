/* Stand-in for Luban's CompressionPredicate (top.zibin.luban): false leaves the file uncompressed. */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
