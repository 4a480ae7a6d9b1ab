/*
 * Writes a Java syntax tree, as walked by the JDT ASTVisitor traversal, out as nested XML elements
 * through one shared XMLStreamWriter. Each handled visit pushes the node's type name onto a static
 * stack and makes the createXML start call, and the matching endVisit pops that name and makes the
 * end call, so element nesting follows the traversal. The depth after a push is passed as the
 * element's rank, a running counter numbers each opened element, and the end call is told whether
 * anything was opened inside. SimpleName also writes its identifier text as a child element that
 * is opened and closed at once during its endVisit. All of this state is static, so traversals
 * must run one at a time, and any XMLStreamException ends the process.
 */
package evvaLio;

import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.eclipse.jdt.core.dom.ASTVisitor;
import org.eclipse.jdt.core.dom.AnnotationTypeDeclaration;
import org.eclipse.jdt.core.dom.AnnotationTypeMemberDeclaration;
import org.eclipse.jdt.core.dom.AnonymousClassDeclaration;
import org.eclipse.jdt.core.dom.ArrayAccess;
import org.eclipse.jdt.core.dom.ArrayCreation;
import org.eclipse.jdt.core.dom.ArrayInitializer;
import org.eclipse.jdt.core.dom.ArrayType;
import org.eclipse.jdt.core.dom.AssertStatement;
import org.eclipse.jdt.core.dom.Assignment;
import org.eclipse.jdt.core.dom.Block;
import org.eclipse.jdt.core.dom.BooleanLiteral;
import org.eclipse.jdt.core.dom.BreakStatement;
import org.eclipse.jdt.core.dom.CastExpression;
import org.eclipse.jdt.core.dom.CatchClause;
import org.eclipse.jdt.core.dom.CharacterLiteral;
import org.eclipse.jdt.core.dom.ClassInstanceCreation;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.ConditionalExpression;
import org.eclipse.jdt.core.dom.ConstructorInvocation;
import org.eclipse.jdt.core.dom.ContinueStatement;
import org.eclipse.jdt.core.dom.CreationReference;
import org.eclipse.jdt.core.dom.Dimension;
import org.eclipse.jdt.core.dom.DoStatement;
import org.eclipse.jdt.core.dom.EmptyStatement;
import org.eclipse.jdt.core.dom.EnhancedForStatement;
import org.eclipse.jdt.core.dom.EnumConstantDeclaration;
import org.eclipse.jdt.core.dom.EnumDeclaration;
import org.eclipse.jdt.core.dom.ExpressionMethodReference;
import org.eclipse.jdt.core.dom.ExpressionStatement;
import org.eclipse.jdt.core.dom.FieldAccess;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.ForStatement;
import org.eclipse.jdt.core.dom.IfStatement;
import org.eclipse.jdt.core.dom.ImportDeclaration;
import org.eclipse.jdt.core.dom.InfixExpression;
import org.eclipse.jdt.core.dom.Initializer;
import org.eclipse.jdt.core.dom.InstanceofExpression;
import org.eclipse.jdt.core.dom.IntersectionType;
import org.eclipse.jdt.core.dom.LabeledStatement;
import org.eclipse.jdt.core.dom.LambdaExpression;
import org.eclipse.jdt.core.dom.MarkerAnnotation;
import org.eclipse.jdt.core.dom.MemberRef;
import org.eclipse.jdt.core.dom.MemberValuePair;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.MethodInvocation;
import org.eclipse.jdt.core.dom.MethodRef;
import org.eclipse.jdt.core.dom.MethodRefParameter;
import org.eclipse.jdt.core.dom.Modifier;
import org.eclipse.jdt.core.dom.NameQualifiedType;
import org.eclipse.jdt.core.dom.NormalAnnotation;
import org.eclipse.jdt.core.dom.NullLiteral;
import org.eclipse.jdt.core.dom.NumberLiteral;
import org.eclipse.jdt.core.dom.PackageDeclaration;
import org.eclipse.jdt.core.dom.ParameterizedType;
import org.eclipse.jdt.core.dom.ParenthesizedExpression;
import org.eclipse.jdt.core.dom.PostfixExpression;
import org.eclipse.jdt.core.dom.PrefixExpression;
import org.eclipse.jdt.core.dom.PrimitiveType;
import org.eclipse.jdt.core.dom.QualifiedName;
import org.eclipse.jdt.core.dom.QualifiedType;
import org.eclipse.jdt.core.dom.ReturnStatement;
import org.eclipse.jdt.core.dom.SimpleName;
import org.eclipse.jdt.core.dom.SimpleType;
import org.eclipse.jdt.core.dom.SingleMemberAnnotation;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.StringLiteral;
import org.eclipse.jdt.core.dom.SuperConstructorInvocation;
import org.eclipse.jdt.core.dom.SuperFieldAccess;
import org.eclipse.jdt.core.dom.SuperMethodInvocation;
import org.eclipse.jdt.core.dom.SuperMethodReference;
import org.eclipse.jdt.core.dom.SwitchCase;
import org.eclipse.jdt.core.dom.SwitchStatement;
import org.eclipse.jdt.core.dom.SynchronizedStatement;
import org.eclipse.jdt.core.dom.TagElement;
import org.eclipse.jdt.core.dom.TextElement;
import org.eclipse.jdt.core.dom.ThisExpression;
import org.eclipse.jdt.core.dom.ThrowStatement;
import org.eclipse.jdt.core.dom.TryStatement;
import org.eclipse.jdt.core.dom.TypeDeclaration;
import org.eclipse.jdt.core.dom.TypeDeclarationStatement;
import org.eclipse.jdt.core.dom.TypeLiteral;
import org.eclipse.jdt.core.dom.TypeMethodReference;
import org.eclipse.jdt.core.dom.TypeParameter;
import org.eclipse.jdt.core.dom.UnionType;
import org.eclipse.jdt.core.dom.VariableDeclarationExpression;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;
import org.eclipse.jdt.core.dom.VariableDeclarationStatement;
import org.eclipse.jdt.core.dom.WhileStatement;
import org.eclipse.jdt.core.dom.WildcardType;

/**
 * Every visit override here returns true, so the traversal goes on into the children of a handled
 * node, and their elements open while this node's name is still on the stack, one rank deeper.
 */
public class AST_AllVisitor extends ASTVisitor{
	
	/**
	 * Names enter and leave at the tail, so peekLast is the innermost open element and size is the
	 * current depth. ArrayDeque rejects null elements, so a null name would fail the push with
	 * NullPointerException before the start call is made.
	 */
	private static Deque<String> stack = new ArrayDeque<String>(); //親ノードのスタック
	/**
	 * The constructor sets it, and because it is static, the visitor constructed last decides
	 * where every visitor writes.
	 */
	private static XMLStreamWriter writer; //書き込み先
	/**
	 * Only grows: nothing in the class resets it, and the constructor leaves it alone, so a second
	 * traversal in the same process keeps numbering where the first stopped. Identifier elements
	 * take numbers from it too, so ids are not one per AST node.
	 */
	private static int id = 1; //IDのカウンタ
    /**
     * The name last passed to setNonTerminal. It is cleared when a node is popped.
     */
    private static String nowNode = ""; //現在訪れているノード
	
	/**
	 * Replaces only the shared writer. The stack, counter and nowNode keep the values the last
	 * traversal left, so a visitor made after an earlier run starts from that state rather than
	 * from empty.
	 */
	public AST_AllVisitor(XMLStreamWriter XMLwriter) {
	    writer = XMLwriter;
	}

	/**
	 * Returns the innermost open name without removing it, or null on an empty stack. It is
	 * public, so other code can read the current parent while a traversal is running.
	 */
	public static String peekStack () {
		return stack.peekLast();
	}
	
	/**
	 * Opens one element, and the order of steps matters. nowNode is set and the name pushed before
	 * returnSize is read, so the rank counts the new element itself. The counter is passed before
	 * it is advanced, so each element gets the number current when it opened. With an empty stack
	 * and a fresh counter, the first call (CompilationUnit) gets rank 1 and id 1, and a
	 * PackageDeclaration opened next gets rank 2 and id 2. Any elemName other than "identifier"
	 * leaves the element open for later children.
	 */
	public static void setNonTerminal (String nodeName,String elemName) throws XMLStreamException {
		// Marks this name as the last one opened; leafNodeCheck later uses it to tell whether
		// anything opened after this element.
		nowNode = nodeName;
		stack.offerLast(nodeName); //スタックに積む
        int rank = returnSize(); //今の木の位置
        
        // If no constructor has stored a writer, this throws NullPointerException instead of
        // XMLStreamException, and the visit handlers do not catch that.
        createXML.startXMLElement(writer,id,nodeName,rank,elemName);
        // Advanced only after the start call returns, so if that call throws, the number is not
        // consumed.
        id += 1;
        
        //識別子の処理（識別子の読み取り後にはすぐにremoveNode()が呼ばれる想定なので）
        if (elemName.equals("identifier")) {
        	// At this point nowNode and the stack top both hold the identifier text, so removeNode
        	// closes it as a leaf, with the depth of the element it sits in.
        	removeNode();
        }
	}
	
	/**
	 * Called by removeNode before the pop, so it tests the element about to close: true means no
	 * element was opened since that one was pushed.
	 */
	public static boolean leafNodeCheck() {
		// This compares names, not nodes. nowNode is cleared on a pop, so after a child closes the
		// parent tests false, even when the child has the parent's name. On an empty stack
		// peekLast returns null and the result is false.
		if(nowNode.equals(peekStack())) {
			return true;
		}else {
			return false;
		}
	}
	
	/**
	 * Closes the innermost open element. The leaf test must run before nowNode is cleared and
	 * before the pop, while the element is still on top. Clearing nowNode afterwards is what makes
	 * each enclosing element test false later, since each of them has now had a child. The depth
	 * passed is read after the pop, so it is one less than the element's opening rank: an element
	 * opened at rank 3 is closed with 2, and the root closes with 0.
	 */
	public static void removeNode () throws XMLStreamException {
		boolean nodeCheck = leafNodeCheck();
		nowNode = "";
		
		// On an empty stack pollLast returns null rather than throwing, and the end call is still
		// made with depth 0.
		stack.pollLast(); //スタックから抜く
		createXML.endXMLElement(writer,returnSize(),nodeCheck);
	}
	
	/**
	 * Read after a push it is the rank of the element just opened; read after a pop it is the
	 * depth of the parent of the element just closed.
	 */
	public static int returnSize() {
		return stack.size();
	}

    /**
     *ここからvisitとendVisitの実装
     *visitは各ノードを訪れたときに実行され、trueを返すと子ノードへ進む
     *endVisitは各ノードの処理終了時に実行される
     */

    //visitはxmlに非終端記号を書き出し、ノードをスタックに積んでおく
    //endVisitはスタックからノードを取り除き、xmlの要素を閉じる
    //------------------------------------------------------------------------
    
    @Override
	public boolean visit (AnnotationTypeDeclaration node) {
		// Each visit handler follows this shape: a constant type name, one opening call with kind
		// "nonterminal", and true so the children are visited inside the new element. An
		// XMLStreamException is printed to standard output and System.exit(-1) stops the process
		// there, and this code never closes the elements that are still open.
		String nodeName = "AnnotationTypeDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}
    
    /**
     * The member's name is a SimpleName child, so its identifier element ends up two ranks below
     * this element: the SimpleName one deeper, the identifier two deeper.
     */
    @Override
	public boolean visit (AnnotationTypeMemberDeclaration node) {
		String nodeName = "AnnotationTypeMemberDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}
    
    /**
     * In JDT this node is the body of a ClassInstanceCreation or an EnumConstantDeclaration, so
     * its element opens inside one of those elements.
     */
    @Override
	public boolean visit(AnonymousClassDeclaration node) {
		String nodeName = "AnonymousClassDeclaration";
		try {
			setNonTerminal(nodeName,"nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For a[i] the array and the index are both children, giving two SimpleName elements, each
	 * holding one identifier element, before this element closes.
	 */
	@Override
	public boolean visit (ArrayAccess node) {
		String nodeName = "ArrayAccess";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}
	
	/**
	 * The array type, any size expressions and any initializer are children, so new int[n] closes
	 * only after the elements for its type and for n have opened and closed inside it.
	 */
	@Override
	public boolean visit (ArrayCreation node) {
		String nodeName = "ArrayCreation";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * An empty initializer {} has no children, so nothing opens after it and its endVisit closes
	 * it as a leaf.
	 */
	@Override
	public boolean visit (ArrayInitializer node) {
		String nodeName = "ArrayInitializer";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The element type and the dimensions are children; their elements open one rank below this
	 * one.
	 */
	@Override
	public boolean visit (ArrayType node) {
		String nodeName = "ArrayType";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The condition and the optional message are children, so assert x : "m"; yields a SimpleName
	 * element and a StringLiteral element inside this one.
	 */
	@Override
	public boolean visit (AssertStatement node) {
		String nodeName = "AssertStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The operator, such as = or +=, is a property of the node, not a child node, so no element
	 * records it; x = 1 and x += 1 lead to the same calls apart from the numbers.
	 */
	@Override
	public boolean visit (Assignment node) {
		String nodeName = "Assignment";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}
	

    /**
     * The statements in the block are its children. An empty block opens nothing before its
     * endVisit, so it closes as a leaf.
     */
    @Override
	public boolean visit (Block node) {
		String nodeName = "Block";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * BooleanLiteral has no child nodes, so nowNode still names it when its endVisit runs and it
	 * closes as a leaf. Only the type name is passed, so true and false give the same arguments
	 * apart from id and rank.
	 */
	@Override
	public boolean visit (BooleanLiteral node) {
		String nodeName = "BooleanLiteral";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * A break without a label has no children and closes as a leaf; break outer; has a SimpleName
	 * child and closes as a non-leaf.
	 */
	@Override
	public boolean visit (BreakStatement node) {
		String nodeName = "BreakStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The target type and the operand are children, visited type first, so their elements appear
	 * inside this one in source order.
	 */
	@Override
	public boolean visit (CastExpression node) {
		String nodeName = "CastExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * A catch clause's children are the exception declaration and the body, so its element holds a
	 * SingleVariableDeclaration element followed by a Block element.
	 */
	@Override
	public boolean visit (CatchClause node) {
		String nodeName = "CatchClause";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Has no children, so it closes as a leaf; the character value itself is not passed to the
	 * start call.
	 */
	@Override
	public boolean visit (CharacterLiteral node) {
		String nodeName = "CharacterLiteral";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The type, the arguments and any anonymous class body are children, so new Foo() { ... }
	 * holds an AnonymousClassDeclaration element after its type.
	 */
	@Override
	public boolean visit (ClassInstanceCreation node) {
		String nodeName = "ClassInstanceCreation";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}
	
	/**
	 * The root of a parsed file. When the stack starts empty it opens at rank 1, and its endVisit
	 * closes it with depth 0 once every import and type element inside has closed.
	 */
	@Override
	public boolean visit (CompilationUnit node) {
		String nodeName = "CompilationUnit";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The condition and both branches are children, so a ? b : c holds three SimpleName elements.
	 */
	@Override
	public boolean visit (ConditionalExpression node) {
		String nodeName = "ConditionalExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * this() with no arguments has no children and closes as a leaf; otherwise each argument opens
	 * its own element inside this one.
	 */
	@Override
	public boolean visit (ConstructorInvocation node) {
		String nodeName = "ConstructorInvocation";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Like a break, it closes as a leaf unless it carries a label, whose SimpleName then opens
	 * inside it.
	 */
	@Override
	public boolean visit (ContinueStatement node) {
		String nodeName = "ContinueStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For ArrayList::new the type is the child, so a SimpleType element with its SimpleName opens
	 * inside this one.
	 */
	@Override
	public boolean visit (CreationReference node) {
		String nodeName = "CreationReference";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Holds only type annotations; without any, a Dimension closes as a leaf.
	 */
	@Override
	public boolean visit (Dimension node) {
		String nodeName = "Dimension";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The body and the condition are both children, so a do-while nests its Block element and its
	 * condition element in here.
	 */
	@Override
	public boolean visit (DoStatement node) {
		String nodeName = "DoStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * A lone semicolon; it has no children and is closed as a leaf.
	 */
	@Override
	public boolean visit (EmptyStatement node) {
		String nodeName = "EmptyStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The loop variable, the iterated expression and the body are children; the variable arrives
	 * as a SingleVariableDeclaration element.
	 */
	@Override
	public boolean visit (EnhancedForStatement node) {
		String nodeName = "EnhancedForStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Its name is a SimpleName child, and any arguments and class body follow it, so an enum
	 * constant holds at least one SimpleName element and closes as a non-leaf.
	 */
	@Override
	public boolean visit (EnumConstantDeclaration node) {
		String nodeName = "EnumConstantDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The modifiers, name, interfaces, constants and body declarations of the enum each nest one
	 * rank below this element.
	 */
	@Override
	public boolean visit (EnumDeclaration node) {
		String nodeName = "EnumDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For list::add the receiver and the method's SimpleName are children, giving two identifier
	 * elements two ranks below this one.
	 */
	@Override
	public boolean visit (ExpressionMethodReference node) {
		String nodeName = "ExpressionMethodReference";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Wraps a single expression; the terminating semicolon gives no element, so the element holds
	 * just the expression's element.
	 */
	@Override
	public boolean visit (ExpressionStatement node) {
		String nodeName = "ExpressionStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}
	
	/**
	 * For this.x a ThisExpression element and a SimpleName element open inside this one.
	 */
	@Override
	public boolean visit (FieldAccess node) {
		String nodeName = "FieldAccess";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * int a, b; gives one FieldDeclaration element holding a PrimitiveType element and two
	 * VariableDeclarationFragment elements.
	 */
	@Override
	public boolean visit (FieldDeclaration node) {
		String nodeName = "FieldDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Initializers, condition, updaters and body are all children; for(;;); has only an
	 * EmptyStatement child.
	 */
	@Override
	public boolean visit (ForStatement node) {
		String nodeName = "ForStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The else branch is an optional child, so an if without else has one child element fewer than
	 * the same if with else.
	 */
	@Override
	public boolean visit (IfStatement node) {
		String nodeName = "IfStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * import java.util.List; gives nested QualifiedName elements, one per dot, each name ending in
	 * a SimpleName with its identifier; static and .* are properties, not children.
	 */
	@Override
	public boolean visit (ImportDeclaration node) {
		String nodeName = "ImportDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The operator is a property, not a node. a + b + c may be one InfixExpression with an
	 * extended operand, giving three operand elements in one element rather than two nested
	 * expressions.
	 */
	@Override
	public boolean visit (InfixExpression node) {
		String nodeName = "InfixExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * An initializer's body is a Block child; a static block also has a Modifier child ahead of
	 * it.
	 */
	@Override
	public boolean visit (Initializer node) {
		String nodeName = "Initializer";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The tested expression and the type are the children, each opening one rank below this
	 * element.
	 */
	@Override
	public boolean visit (InstanceofExpression node) {
		String nodeName = "InstanceofExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For A & B in a cast, each bound type opens its own element inside this one.
	 */
	@Override
	public boolean visit (IntersectionType node) {
		String nodeName = "IntersectionType";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The label is a SimpleName child and opens before the labelled statement's element.
	 */
	@Override
	public boolean visit (LabeledStatement node) {
		String nodeName = "LabeledStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Parameters and body are children; for x -> x the parameter arrives as a
	 * VariableDeclarationFragment element and the body as a SimpleName element.
	 */
	@Override
	public boolean visit (LambdaExpression node) {
		String nodeName = "LambdaExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}
	
	@Override
	public boolean visit (MarkerAnnotation node) {
		String nodeName = "MarkerAnnotation";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * A reference inside a doc comment; its qualifier and name become children like any other
	 * names.
	 */
	@Override
	public boolean visit (MemberRef node) {
		String nodeName = "MemberRef";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * One name = value entry of a NormalAnnotation; the name is a SimpleName child, so it opens
	 * inside this element ahead of the value.
	 */
	@Override
	public boolean visit (MemberValuePair node) {
		String nodeName = "MemberValuePair";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Modifiers, type parameters, return type, name, parameters, thrown types and body are
	 * children. The name's SimpleName sits among them, so the method's identifier element appears
	 * two ranks below this element.
	 */
	@Override
	public boolean visit (MethodDeclaration node) {
		String nodeName = "MethodDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}
	
	/**
	 * For System.out.println(x) the receiver System.out is a QualifiedName child, then the
	 * SimpleName println and the argument x follow, all one rank below this element.
	 */
	@Override
	public boolean visit (MethodInvocation node) {
		String nodeName = "MethodInvocation";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * A method reference inside a doc comment; its name and its MethodRefParameter entries open
	 * inside this element.
	 */
	@Override
	public boolean visit (MethodRef node) {
		String nodeName = "MethodRef";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * One parameter type of a doc-comment method reference; the type opens inside this element.
	 */
	@Override
	public boolean visit (MethodRefParameter node) {
		String nodeName = "MethodRefParameter";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The keyword is a property of the node, not a child, and it is not passed here, so public and
	 * static give identical arguments apart from id and rank, and each Modifier closes as a leaf.
	 */
	@Override
	public boolean visit (Modifier node) {
		String nodeName = "Modifier";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * A type whose qualifier is a name; the qualifier and the SimpleName both open inside this
	 * element.
	 */
	@Override
	public boolean visit (NameQualifiedType node) {
		String nodeName = "NameQualifiedType";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Holds the type name and one MemberValuePair element per entry.
	 */
	@Override
	public boolean visit (NormalAnnotation node) {
		String nodeName = "NormalAnnotation";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * No children, so null closes as a leaf.
	 */
	@Override
	public boolean visit (NullLiteral node) {
		String nodeName = "NullLiteral";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * No children, and the digits are not passed, so 0 and 42 give the same arguments apart from
	 * id and rank.
	 */
	@Override
	public boolean visit (NumberLiteral node) {
		String nodeName = "NumberLiteral";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Traced for package a.b; right after CompilationUnit (rank 1, id 1): this element opens at
	 * rank 2 with id 2, the QualifiedName at rank 3 with id 3, SimpleName a at rank 4 with id 4
	 * and its identifier at rank 5 with id 5, then SimpleName b with id 6 and its identifier with
	 * id 7.
	 */
	@Override
	public boolean visit (PackageDeclaration node) {
		String nodeName = "PackageDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For List<String> a SimpleType for List and one for String open inside this element.
	 */
	@Override
	public boolean visit (ParameterizedType node) {
		String nodeName = "ParameterizedType";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Holds the one inner expression, so (a) gives a SimpleName element inside.
	 */
	@Override
	public boolean visit (ParenthesizedExpression node) {
		String nodeName = "ParenthesizedExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * As with prefix forms, ++ and -- are properties, not nodes; only the operand opens inside
	 * this element.
	 */
	@Override
	public boolean visit (PostfixExpression node) {
		String nodeName = "PostfixExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The operator (!, -, ++) is a property, not a node, so -x and !x lead to the same calls apart
	 * from the numbers.
	 */
	@Override
	public boolean visit (PrefixExpression node) {
		String nodeName = "PrefixExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The keyword (int, boolean) is a property, not a child, so without type annotations this
	 * closes as a leaf.
	 */
	@Override
	public boolean visit (PrimitiveType node) {
		String nodeName = "PrimitiveType";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * a.b has a qualifier name and a SimpleName as children; a.b.c nests the QualifiedName for a.b
	 * inside the one for a.b.c.
	 */
	@Override
	public boolean visit (QualifiedName node) {
		String nodeName = "QualifiedName";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The qualifier type and the SimpleName are children, each opening one rank below this
	 * element.
	 */
	@Override
	public boolean visit (QualifiedType node) {
		String nodeName = "QualifiedType";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * return; has no expression child and closes as a leaf.
	 */
	@Override
	public boolean visit (ReturnStatement node) {
		String nodeName = "ReturnStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * SimpleName has no child nodes, so the next handler to run for it is its endVisit, which
	 * opens the identifier element directly beneath this one.
	 */
	@Override
	public boolean visit (SimpleName node) {
		String nodeName = "SimpleName";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Wraps a name: String gives a SimpleName child, with its identifier two ranks below this
	 * element.
	 */
	@Override
	public boolean visit (SimpleType node) {
		String nodeName = "SimpleType";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	@Override
	public boolean visit (SingleMemberAnnotation node) {
		String nodeName = "SingleMemberAnnotation";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The type, the name and an optional initializer are children; a method parameter int n holds
	 * a PrimitiveType element and a SimpleName element.
	 */
	@Override
	public boolean visit (SingleVariableDeclaration node) {
		String nodeName = "SingleVariableDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * No children, and the literal text is not passed, so it closes as a leaf with the same
	 * arguments as any other string literal apart from id and rank.
	 */
	@Override
	public boolean visit (StringLiteral node) {
		String nodeName = "StringLiteral";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * super() without arguments or qualifier has no children and closes as a leaf.
	 */
	@Override
	public boolean visit (SuperConstructorInvocation node) {
		String nodeName = "SuperConstructorInvocation";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For super.x the field's SimpleName is the child.
	 */
	@Override
	public boolean visit (SuperFieldAccess node) {
		String nodeName = "SuperFieldAccess";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For super.m(a) the method's SimpleName and each argument open inside this element.
	 */
	@Override
	public boolean visit (SuperMethodInvocation node) {
		String nodeName = "SuperMethodInvocation";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For super::m the method's SimpleName opens inside this element.
	 */
	@Override
	public boolean visit (SuperMethodReference node) {
		String nodeName = "SuperMethodReference";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * default: has no expression child and closes as a leaf. The statements after a case are
	 * children of the SwitchStatement, not of this node, so their elements open at the same rank
	 * as this element rather than inside it.
	 */
	@Override
	public boolean visit (SwitchCase node) {
		String nodeName = "SwitchCase";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Holds the selector expression and then the case labels and statements, all as direct
	 * children.
	 */
	@Override
	public boolean visit (SwitchStatement node) {
		String nodeName = "SwitchStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The lock expression and the Block are the children.
	 */
	@Override
	public boolean visit (SynchronizedStatement node) {
		String nodeName = "SynchronizedStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * A tag inside a doc comment; its fragments open inside this element.
	 */
	@Override
	public boolean visit (TagElement node) {
		String nodeName = "TagElement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Has no children, so it closes as a leaf.
	 */
	@Override
	public boolean visit (TextElement node) {
		String nodeName = "TextElement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Unqualified this has no children and closes as a leaf; Outer.this has a name child and does
	 * not.
	 */
	@Override
	public boolean visit (ThisExpression node) {
		String nodeName = "ThisExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The thrown expression is the only child.
	 */
	@Override
	public boolean visit (ThrowStatement node) {
		String nodeName = "ThrowStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Resources, the body, each catch clause and an optional finally block are children, in that
	 * order.
	 */
	@Override
	public boolean visit (TryStatement node) {
		String nodeName = "TryStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Class and interface differ only by a property, so both lead to the same name here;
	 * modifiers, name, type parameters, supertypes and body declarations nest inside.
	 */
	@Override
	public boolean visit (TypeDeclaration node) {
		String nodeName = "TypeDeclaration";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Wraps a class declared inside a method body; its TypeDeclaration element opens inside this
	 * one.
	 */
	@Override
	public boolean visit (TypeDeclarationStatement node) {
		String nodeName = "TypeDeclarationStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For String.class the type is the child.
	 */
	@Override
	public boolean visit (TypeLiteral node) {
		String nodeName = "TypeLiteral";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For String::valueOf the type and the method's SimpleName are children.
	 */
	@Override
	public boolean visit (TypeMethodReference node) {
		String nodeName = "TypeMethodReference";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For T extends Comparable<T> the SimpleName T opens first, then the bound types.
	 */
	@Override
	public boolean visit (TypeParameter node) {
		String nodeName = "TypeParameter";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * For catch (A | B e) each alternative opens its own element inside this one.
	 */
	@Override
	public boolean visit (UnionType node) {
		String nodeName = "UnionType";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * Seen in for (int i = 0; ...) headers: the type and each fragment open inside this element.
	 */
	@Override
	public boolean visit (VariableDeclarationExpression node) {
		String nodeName = "VariableDeclarationExpression";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The name and an optional initializer are children, so int x = 1 gives a SimpleName element
	 * and a NumberLiteral element inside.
	 */
	@Override
	public boolean visit (VariableDeclarationFragment node) {
		String nodeName = "VariableDeclarationFragment";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * A local declaration; like FieldDeclaration it holds a type element and one fragment element
	 * per declared name.
	 */
	@Override
	public boolean visit (VariableDeclarationStatement node) {
		String nodeName = "VariableDeclarationStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * The condition and the body are the children.
	 */
	@Override
	public boolean visit (WhileStatement node) {
		String nodeName = "WhileStatement";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}

	/**
	 * A bare ? has no children and closes as a leaf; ? extends T holds the bound type.
	 */
	@Override
	public boolean visit (WildcardType node) {
		String nodeName = "WildcardType";
		try {
			setNonTerminal(nodeName, "nonterminal");
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
		return true;
	}
	
    /**
     * Each endVisit handler below, apart from the SimpleName one, only closes the innermost
     * element; since JDT calls endVisit after the node's children, that element is the one this
     * node's visit opened. An XMLStreamException ends the process as in the visit handlers.
     */
    @Override
	public void endVisit (AnnotationTypeDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
    
    @Override
	public void endVisit (AnnotationTypeMemberDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
    
    @Override
	public void endVisit (AnonymousClassDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
    
	@Override
	public void endVisit (ArrayAccess node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (ArrayCreation node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (ArrayInitializer node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (ArrayType node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (AssertStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (Assignment node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
    /**
     * nowNode is empty here when the block had statements, so the flag passed is false; for {} it
     * still reads Block and the flag is true.
     */
    @Override
	public void endVisit (Block node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	/**
	 * With no child opened in between, leafNodeCheck is true; the depth passed is one less than
	 * the literal's opening rank.
	 */
	@Override
	public void endVisit (BooleanLiteral node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (BreakStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (CastExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (CatchClause node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (CharacterLiteral node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (ClassInstanceCreation node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	/**
	 * Closing the root leaves the stack empty again when visits and endVisits matched, so the next
	 * traversal starts at rank 1 even though the counter keeps growing.
	 */
	@Override
	public void endVisit (CompilationUnit node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (ConditionalExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (ConstructorInvocation node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (ContinueStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (CreationReference node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (Dimension node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (DoStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	/**
	 * Nothing opened after the EmptyStatement, so the end call gets true as the leaf flag.
	 */
	@Override
	public void endVisit (EmptyStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (EnhancedForStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (EnumConstantDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);            
        }
	}
	@Override
	public void endVisit (EnumDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (ExpressionMethodReference node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (ExpressionStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (FieldAccess node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (FieldDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (ForStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (IfStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (ImportDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (InfixExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (Initializer node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (InstanceofExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (IntersectionType node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (LabeledStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (LambdaExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (MarkerAnnotation node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (MemberRef node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (MemberValuePair node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	/**
	 * Closes with the depth of the enclosing type's element: a method in a top-level class, opened
	 * at rank 3 under a TypeDeclaration at rank 2, is closed with 2.
	 */
	@Override
	public void endVisit (MethodDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
	@Override
	public void endVisit (MethodInvocation node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (MethodRef node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (MethodRefParameter node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	/**
	 * The Modifier's name is still in nowNode, so it closes as a leaf.
	 */
	@Override
	public void endVisit (Modifier node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (NameQualifiedType node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (NormalAnnotation node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (NullLiteral node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (NumberLiteral node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (PackageDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (ParameterizedType node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (ParenthesizedExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (PostfixExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (PrefixExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (PrimitiveType node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	/**
	 * For a.b both SimpleName children and their identifiers have closed before this, so nowNode
	 * is empty and the flag is false.
	 */
	@Override
	public void endVisit (QualifiedName node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (QualifiedType node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	/**
	 * return; reaches here with nowNode still reading ReturnStatement, so the flag is true; return
	 * x; gives false.
	 */
	@Override
	public void endVisit (ReturnStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	/**
	 * The identifier element takes the number right after the SimpleName's own because SimpleName
	 * has no children: a SimpleName opened with id 4 gives an identifier with id 5, and the next
	 * element opened gets 6.
	 */
	@Override
	public void endVisit (SimpleName node) {
		String nodeName = "SimpleName";
		try {
			// The identifier is pushed while SimpleName is still on the stack, so it becomes a
			// child one level deeper. setNonTerminal then closes it at once because elemName is
			// "identifier". For example, a SimpleName opened at rank 3 gives an identifier opened
			// at rank 4 and closed with rank 3. The identifier text itself is used as the name
			// attribute.
			setNonTerminal(node.getIdentifier(),"identifier");
			// This closes SimpleName itself. By now nowNode was cleared by the identifier's pop,
			// so leafNodeCheck is false here: the identifier closed as a leaf and
			// SimpleName closes as an element that had a child. Swapping this line with the one
			// above would close SimpleName first, and the identifier would then be attached to
			// whatever element is open above it.
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (SimpleType node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (SingleMemberAnnotation node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (SingleVariableDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (StringLiteral node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (SuperConstructorInvocation node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (SuperFieldAccess node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (SuperMethodInvocation node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (SuperMethodReference node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	/**
	 * Runs right after the case's own expression and before the statements that follow it in the
	 * switch, so those statements are not nested inside the case element.
	 */
	@Override
	public void endVisit (SwitchCase node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (SwitchStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (SynchronizedStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (TagElement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (TextElement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (ThisExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (ThrowStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (TryStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (TypeDeclaration node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (TypeDeclarationStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (TypeLiteral node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (TypeMethodReference node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (TypeParameter node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (UnionType node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (VariableDeclarationExpression node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (VariableDeclarationFragment node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (VariableDeclarationStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	@Override
	public void endVisit (WhileStatement node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	/**
	 * A bare ? reaches here with nowNode still reading WildcardType, so it closes as a leaf.
	 */
	@Override
	public void endVisit (WildcardType node) {
		try {
			removeNode();
        }catch(XMLStreamException e) {
        	System.out.println(e);
        	System.exit(-1);
        }
	}
	
}
