/*
 * Each of the two members throws an Error with a fixed message as soon as it is called, so neither
 * can be used.
 */
package evvaLio.java_test;

public class asobi { //eclipse jdttestようクラス

	public asobi() {
		throw new Error("Unresolved compilation problem: \n\t\u5ba3\u8a00\u3055\u308c\u305f\u30d1\u30c3\u30b1\u30fc\u30b8 \"\" \u304c\u3001\u4e88\u60f3\u3055\u308c\u3066\u3044\u308b\u30d1\u30c3\u30b1\u30fc\u30b8 \"evvaLio.java_test\" \u306b\u4e00\u81f4\u3057\u307e\u305b\u3093\n");
	}

	public static void asobi_method(String args[]) { //eclipse jdttestようメソッド
		throw new Error("Unresolved compilation problem: \n");
	}

}
