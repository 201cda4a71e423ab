/*
 * Turns report definitions into ContextDefinitions grouped into ProcessingPlans on an RDPQuery,
 * and refreshes those plans when the document's timestamp or the parameter values change.
 * buildIfChanged makes one builder per query. The builder walks the root context and its section
 * contexts, allocating context indices and adding one definition per context. It then handles the
 * processing context, either reusing its report context's index or adding a single-definition plan
 * of its own. The rebuild paths (rebuild, rebuildPlan, and buildIfChanged after a timestamp
 * change) clear the query's plans or add new ones re-created from existing definitions, with
 * RebuildOptions bit flags choosing what is refreshed. ContextBuilder makes each definition by
 * filling a DPOMCollection in a fixed order, and registers value-grid receiver factories in the
 * context's receiver map.
 */
package com.dranetor.reports.dataengine;

import com.torvevia.reports.datainterface.SummaryOperation;
import com.torvevia.reports.dpom.DataProcessingException;
import com.torvevia.reports.dpom.IDataReceiverFactory;
import com.torvevia.reports.dpom.collections.DataReceiverFactoryCollection;
import com.torvevia.reports.dpom.processingplan.ConstantValueField;
import com.torvevia.reports.dpom.processingplan.ContextDefinition;
import com.torvevia.reports.dpom.processingplan.ContextProcessingOptions;
import com.torvevia.reports.dpom.processingplan.DatabaseField;
import com.torvevia.reports.dpom.processingplan.Field;
import com.torvevia.reports.dpom.processingplan.FormulaField;
import com.torvevia.reports.dpom.processingplan.FormulaFieldBase;
import com.torvevia.reports.dpom.processingplan.Group;
import com.torvevia.reports.dpom.processingplan.GroupOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingOptions;
import com.torvevia.reports.dpom.processingplan.ProcessingPlan;
import com.torvevia.reports.dpom.processingplan.SQLExpressionField;
import com.torvevia.reports.dpom.processingplan.Sort;
import com.torvevia.reports.dpom.processingplan.SummaryField;
import com.torvevia.reports.dpom.recordprovider.IRecordProvider;
import com.dranetor.reports.common.CrystalException;
import com.dranetor.reports.common.EqualsUtil;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.StringValue;
import com.dranetor.reports.formulas.FormulaService;
import com.dranetor.reports.reportdefinition.AreaPair;
import com.dranetor.reports.reportdefinition.CrossTabObject;
import com.dranetor.reports.reportdefinition.CrossTabValueGridDefinition;
import com.dranetor.reports.reportdefinition.DPOMCollection;
import com.dranetor.reports.reportdefinition.DatabaseFieldDefinition;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinition;
import com.dranetor.reports.reportdefinition.IFieldManager;
import com.dranetor.reports.reportdefinition.IReportDefinition;
import com.dranetor.reports.reportdefinition.ParameterFieldDefinition;
import com.dranetor.reports.reportdefinition.ParameterValues;
import com.dranetor.reports.reportdefinition.ReportDocument;
import com.dranetor.reports.reportdefinition.ReportHelper;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.ReportOptions;
import com.dranetor.reports.reportdefinition.SQLExpressionFieldDefinition;
import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SpecialVarFieldDefinition;
import com.dranetor.reports.reportdefinition.SpecialVarFieldType;
import com.dranetor.reports.reportdefinition.SummaryFieldDefinition;
import com.dranetor.reports.reportdefinition.ValueGridType;
import com.dranetor.reports.reportdefinition.VisualizationObject;
import com.dranetor.reports.totaller.TotallerException;
import com.dranetor.reports.valuegrid.AnalysisObjectTotallerFactory;
import com.dranetor.reports.valuegrid.CrossTabTotallerFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * An instance of this class can build or rebuild ProcessingPlans,
 * or update the ProcessingContexts that use them.
 * The builder is used for building Plans, adding them to the query,
 * and building parameters etc. to run the Plans against the data.
 */
public class ProcessingPlanBuilder
{
	
	/**
	 * Build all plans for the query, using the record provider to create context parameters.
	 * @param context	Context providing access to the ReportDocument and the Query
	 * @param processingContext Context providing parameters and record provider
	 * @return false if the query's plans were left unchanged, true otherwise
	 * @throws DataEngineException
	 */
	public static boolean buildIfChanged( ReportContext context, ProcessingContext processingContext  ) throws DataEngineException
	{
        final RDPQuery query = context.getQuery();
		if( query == null )
			throw new IllegalArgumentException();
		// The plan list and the needsRebuild flag are captured before anything is built, so the
		// return value compares the state on entry with the state afterwards.
		final List qPlans = query.getPlans();
		final boolean needsRebuild = query.needsRebuild();
		// Without a processing context the record provider stays null, which lets ContextBuilder
		// register value-grid receivers and keeps the report's own context options.
		IRecordProvider dbRecordProvider = null;
		if( processingContext != null )
			dbRecordProvider = processingContext.getRecordProvider();
		// Constructing the builder also gives the document a timestamp if it had none, which the
		// comparison further down relies on.
		final ProcessingPlanBuilder builder = new ProcessingPlanBuilder( context.getDocument(), query, dbRecordProvider );
		// buildDocumentPlans itself returns early while the query still needs a rebuild, so
		// document plans are built here only for an up-to-date query; a pending rebuild is handled
		// only by rebuildAllPlans below, and only when the timestamp moved.
		if( needsPlan( context.getDocument() ) )
			builder.buildDocumentPlans(context, processingContext );
		if( processingContext != null )
			builder.buildPlanForContext( processingContext );
		final DateTimeValue timeStamp = context.getDocument().getTimestamp();
		// The document's timestamp is the receiver because ensureTimestamp set it when the builder
		// was made.
		final boolean timestampChanged = !timeStamp.equals( query.getTimestamp() ); // Order of .equals clauses is important
        if( needsRebuild && timestampChanged )
        	builder.rebuildAllPlans( context, RebuildOptions.PLANS_ONLY );
		// Whether or not plans were rebuilt, the query now records the document's timestamp, so
		// the next call sees no change until the document is stamped again.
		query.setTimestamp( timeStamp );
		// Returns false only when a rebuild was pending, the timestamp was unchanged and the plans
		// equal those on entry; for example needsRebuild false gives true even if nothing was
		// built, and needsRebuild true with a new timestamp gives true without comparing the
		// plans.
		return !(needsRebuild && !timestampChanged && EqualsUtil.areInstancesEqual( qPlans, query.getPlans() ) );
	}

	/**
	 * Binds the builder to one document, one query and an optional record provider; every plan it
	 * builds or rebuilds is added to that query.
	 */
	private ProcessingPlanBuilder( final ReportDocument document, final RDPQuery query, final IRecordProvider rp )
	{
		this.document = document;
		this.query = query;
		this.recordProvider = rp;
		ensureTimestamp();
	}

	
	/**
	 * Walks from the root context rather than from start, so every context in the document tree
	 * that uses this query gets a definition; markRebuilt runs only when the whole walk succeeds.
	 */
	private void buildDocumentPlans( final ReportContext start, final ProcessingContext processingContext ) throws DataEngineException
	{
		if( query.needsRebuild() )
			return;
		if( !needsPlan( start.getDocument() ) )
			return;
		final ReportContext context = start.getRootContext();
		try {
			collectContexts( context, processingContext );
			query.markRebuilt();
		}
		catch( CrystalException ce )
		{
			// DataEngineException is itself a CrystalException, so it passes through unwrapped
			// while any other CrystalException is wrapped as JRC00003151.
			if( ce instanceof DataEngineException )
				throw (DataEngineException)ce;
			throw new DataEngineException( "JRC00003151", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans", ce );
		}
	}

	/**
	 * Adds one ContextDefinition for each report context that uses this builder's query (compared
	 * by reference) and is not shared with its parent, then recurses into every section's context.
	 */
	private void collectContexts( final ReportContext context, final ProcessingContext processingContext ) throws CrystalException
	{
		final ReportDocument document = context.getDocument();
		if( query == context.getQuery() && needsPlan( document ) )
		{
			// An index of -1 means none is assigned yet; the newly allocated index is stored on
			// the context so ContextBuilder.create and later buildPlanForContext read the same
			// value.
			int index = context.getContextIndex();
			if( index == -1 )
			{
				index = query.allocateContextIndex();
				context.setContextIndex( index );
			}
			// A context the query already knows ends the call here, which also skips the recursion
			// into this document's sections.
			if( query.findContext( index ) != null )
				return;
			// Parameter values come from the processing context when there is one; with none,
			// addParameterFields throws as soon as it meets a parameter field.
			final ContextDefinition cd = ContextBuilder.create( processingContext, context, processingContext == null ? null : processingContext.getParameterValues(), recordProvider );
			final ReportOptions reportOptions = document.getReportDefinition().getReportOptions();

			query.addContext( reportOptions.getProcessingOptions(), cd );
		}
		// Section contexts that belong to another query fail the reference test above but are
		// still searched for nested sections.
		for( int i = 0; i < document.getSectionCount(); i++ )
		{
			final ReportContext context2 = (ReportContext)document.getSectionAt(i).getContext();
			collectContexts( context2, processingContext );
		}
	}

	/**
	 * Assign a context index to the processingContext, building its context definition and plan if necessary
	 */
	private void buildPlanForContext( final ProcessingContext processingContext ) throws DataEngineException
	{
		assert processingContext != null;
		final ReportContext context = processingContext.getReportContext();
		final ReportDocument document = context.getDocument();
		final int contextIndex = processingContext.getContextIndex();
		// A processing context whose index the query already knows needs nothing more.
		if( contextIndex != -1 && query.findContext( contextIndex ) != null )
			return;

		// With no index yet, a document shared with its parent (needsPlan false) gets a fresh
		// index and goes on to build its own definition; otherwise the processing context takes
		// its report context's index, which must already be set (else JRC00003152), and reuses the
		// plan buildDocumentPlans made.
		if( contextIndex == -1 )
		{
			if( !needsPlan( document ) || usesParentData( document ) )
				processingContext.setContextIndex( query.allocateContextIndex() );
			else // reuse the index of the report context's plan
			{
				final int contextIndex2 = context.getContextIndex();
				if( contextIndex2 == -1 )
					throw new DataEngineException( "JRC00003152", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans" );
				processingContext.setContextIndex( contextIndex2 );
				return;
			}
		}
		final ContextDefinition def;
		try
		{
			// createFromContext reads the index just stored on the processing context, so the
			// allocation above has to come first.
			def = ContextBuilder.createFromContext( processingContext );
		}
		catch( CrystalException ce )
		{
			throw new DataEngineException( "JRC00003153", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans", ce );
		}
		if( usesParentData( document ) )
		{
			final int parentPlanIndex = context.getContextIndex();
			if( parentPlanIndex == -1 )
				throw new DataEngineException( "JRC00003154", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans" );
			final ProcessingPlan processingPlan = query.getPlan(parentPlanIndex);
			try
			{
				query.replaceDefinition( processingPlan, def );
			}
			catch( final DataProcessingException e )
			{
				throw new DataEngineException( "JRC00003155", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans", e );
			}
		}
		else if( isSharedWithParent( document ) )
		{
			// A document shared with its parent gets a plan of its own that holds only this
			// definition, under that document's processing options.
			final List cds = new ArrayList( 1 );
			cds.add( def );
			final ReportOptions reportOptions = document.getReportDefinition().getReportOptions();		
			final ProcessingPlan plan;
			try
			{
				plan = new ProcessingPlan( cds, reportOptions.getProcessingOptions() );
			}
			catch( final DataProcessingException e )
			{
				throw new DataEngineException( "JRC00003156", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans", e );
			}
			query.addPlan( plan );			
		}
		else
			throw new DataEngineException( "JRC00003157", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans" );
	}
	
	/**
	 * Only a subreport whose parent's definition marks its links as shared is denied a plan of its
	 * own; main reports and unshared subreports always get one.
	 */
	private static boolean needsPlan( final ReportDocument document )
	{
		if( isSharedWithParent( document ) )
			return false;
		return true;
	}

	private static boolean usesParentData( final ReportDocument document )
	{
		if( !document.isSubReport() )
			return false;
		if( document.getParentDocument().getReportDefinition().getSharedLinks( document ).isShared() )
		{
		}
		return false;
	}

	/**
	 * Main reports are never shared; for a subreport the answer comes from the shared links that
	 * the parent's report definition holds for it.
	 */
	private static boolean isSharedWithParent( final ReportDocument document )
	{
		if( !document.isSubReport() )
			return false;
		if( document.getParentDocument().getReportDefinition().getSharedLinks( document ).isShared() )
			return true;
		return false;
	}

	/**
	 * Rebuild the processing plans of the context's query and of the queries of its sections' contexts.
	 */
	public static void rebuild( ReportContext context, RebuildOptions rebuildOptions ) throws DataEngineException
	{
		// Options with no flags set make the call a no-op.
		if( !rebuildOptions.isAnyRebuild() )
			return;
		// used holds each query already rebuilt, so a query shared by the main context and several
		// section contexts is rebuilt once; only the context and its direct sections are visited,
		// not deeper levels.
		final List used = new ArrayList();
		rebuildIfNeeded( context, rebuildOptions, used );
		final ReportDocument rd = context.getDocument();
		for( int i = 0; i < rd.getSectionCount(); i++ )
		{
			final ReportContext sc = (ReportContext)rd.getSectionAt(i).getContext();
			rebuildIfNeeded( sc, rebuildOptions, used );
		}
	}

	/**
	 * Rebuild the plan for the given processing context.
	 * Only builds plan for the context, not it's sub reports.
	 * The plan may hold at most 1 context entry.
	 */
	public static void rebuildPlan( final ProcessingContext processingContext, final ProcessingPlan processingPlan, RebuildOptions rebuildOptions ) throws DataEngineException
	{
		if( !rebuildOptions.isAnyRebuild() )
			return;
		final List cds = processingPlan.getContexts();
		// A plan with more than one definition is refused; a plan with none passes this check but
		// trips the assertion in rebuildPlanForContext when assertions are enabled.
		if( cds.size() > 1 )
			throw new IllegalArgumentException( "Only 1 ContextDefinition can currently be present for cloning" );
		final ReportContext context = processingContext.getReportContext();
		final RDPQuery query = context.getQuery();

		final int contextIndex = processingContext.getContextIndex();
		// If the processing context already has an index the query knows, nothing is rebuilt.
		if( contextIndex != -1 && query.findContext( contextIndex ) != null )
			return;
		
        final IRecordProvider recordProvider = processingContext.getRecordProvider();
		final ProcessingPlanBuilder builder = new ProcessingPlanBuilder( context.getDocument(), query, recordProvider );
		// The rebuilt plan is added to the processing context's query, using that context's
		// parameter values, which recreate asserts are non-null.
		builder.rebuildPlanForContext( processingContext, rebuildOptions, processingPlan, processingContext.getParameterValues() );
	}

	private static void rebuildIfNeeded( final ReportContext context, final RebuildOptions options, final List used ) throws DataEngineException
	{
        final RDPQuery query = context.getQuery();
		if( query == null )
			throw new IllegalArgumentException();
		// Queries with no pending rebuild, or already in used (checked through contains, so by
		// equals), are skipped.
		if( !query.needsRebuild() )
			return;
		if( used.contains( query ) )
			return;
		used.add( query );
		// The record provider is not used on this path; rebuildDefinition makes its
		// ContextBuilders without one either way.
		final ProcessingPlanBuilder builder = new ProcessingPlanBuilder( context.getDocument(), query, null/*recordProvider*/ );
		builder.rebuildAllPlans( context, options );
	}

	/**
	 * Reads the plan list before clearing the query, then rebuilds each old plan into a new one
	 * that storePlan appends, keeping the plans' order. If one plan fails, the exception
	 * propagates and the query keeps only the plans rebuilt before it.
	 */
	private void rebuildAllPlans( final ReportContext context, final RebuildOptions options ) throws DataEngineException
	{
		final List plans = query.getPlans();
		query.clearPlans();
		for( Iterator it = plans.iterator(); it.hasNext(); )
		{
			final ProcessingPlan plan = (ProcessingPlan)it.next();
			rebuildPlanContexts( context, options, plan );
		}
		// The query is synced to the document's timestamp, the same value buildIfChanged compares
		// against.
		query.setTimestamp( document.getTimestamp() );
	}

	/**
	 * Wraps the definitions in a new plan and appends it to the query; constructing the plan may
	 * throw DataProcessingException.
	 */
	private void storePlan( final List cds, final ProcessingOptions processingOptions ) throws DataProcessingException
	{
		final ProcessingPlan newPlan = new ProcessingPlan( cds, processingOptions );
		query.addPlan( newPlan );
	}


	/**
	 * Each definition is rebuilt with the parameter values of whichever processing context owns
	 * its index, and the new plan keeps the old plan's processing options. Any CrystalException,
	 * including a DataEngineException from findValuesProvider, is rewrapped as JRC00003158, and
	 * nothing is stored for the plan on failure.
	 */
	private void rebuildPlanContexts( final ReportContext context, final RebuildOptions options, final ProcessingPlan plan ) throws DataEngineException
	{
		final List cds = plan.getContexts();
		final List newContexts = new ArrayList( cds.size() );
		try
		{
			for( Iterator cit = cds.iterator(); cit.hasNext(); )
			{
				final ContextDefinition cd = (ContextDefinition)cit.next();
				final int cindex = cd.getIndex();
				final ParameterValueMap valuesProvider = findValuesProvider( context, cindex );
				final ContextDefinition cd2 = ContextBuilder.rebuildDefinition( context, valuesProvider, options, cd );
				newContexts.add( cd2 );
			}
			storePlan( newContexts, plan.getProcessingOptions() );
		}
		catch( final CrystalException ce )
		{
			throw new DataEngineException( "JRC00003158", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans", ce );
		}
	}
	
	/**
	 * Same shape as rebuildPlanContexts, but every definition is re-created through the one
	 * processing context and values provider, and failures are wrapped as JRC00003159.
	 */
	private void rebuildPlanForContext( final ProcessingContext processingContext, final RebuildOptions options, final ProcessingPlan plan, final ParameterValueMap valuesProvider ) throws DataEngineException
	{		
		assert plan.getContexts().size() == 1;
		final List cds = plan.getContexts();
		final List cds2 = new ArrayList( cds.size() );
		try
		{
			for( Iterator cit = cds.iterator(); cit.hasNext(); )
			{
				final ContextDefinition cd = (ContextDefinition)cit.next();
				final ContextDefinition cd2 = ContextBuilder.recreate( cd, processingContext, valuesProvider, options );
				cds2.add( cd2 );
			}
			storePlan( cds2, plan.getProcessingOptions() );
		}
		catch( final CrystalException ce )
		{
			throw new DataEngineException( "JRC00003159", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans", ce );
		}
	}

	/**
	 * An unbound context yields null, which rebuildDefinitionWith can handle only when the options
	 * do not rebuild parameters, since addParameterValues calls the provider directly.
	 */
	private static ParameterValueMap findValuesProvider( final ReportContext context, final int cindex ) throws DataEngineException
	{
		if( !context.isBound() )
			return null;
		// Search order is the context's own processing contexts, then each direct section's,
		// stopping at the first that owns the index.
		ProcessingContext processingContext = context.findProcessingContext( cindex );
		if( processingContext == null )
		{
			final ReportDocument rd = context.getDocument();
			for( int i = 0; i < rd.getSectionCount(); i++ )
			{
				final ReportContext sc = (ReportContext)rd.getSectionAt(i).getContext();
				processingContext = sc.findProcessingContext( cindex );
				if( processingContext != null )
					break;
			}
		}
		// With no owner found, a document that uses parent data takes its values from the parent's
		// document resolver; any other document fails with JRC00003160.
		if( processingContext == null )
		{
			final ReportDocument rd = context.getDocument();
			if( usesParentData( rd ) )
			{
				final ReportDocument parent = rd.getParentDocument();
				final ReportContext parentRC = (ReportContext)parent.getContext();
				final ReportDocumentResolver resolver = parentRC.getDocumentResolver().resolve( parent );
				assert resolver != null;
				return resolver.getRoot().getValuesFor( rd );
			}
			else
				throw new DataEngineException( "JRC00003160", null, DataEngineResources.getFactory(), "FailedToBuildProcessingPlans" );
		}

		return processingContext.getParameterValues();
	}

	
	// The builder may create a different ContextBuilder for each context, but will use the one query for all contexts.
	private final ReportDocument document;
	/**
	 * Null when the builder comes from rebuildIfNeeded, or from buildIfChanged without a
	 * processing context.
	 */
	private final IRecordProvider recordProvider;
	/**
	 * The single query that every built or rebuilt plan and every allocated context index goes to.
	 */
	private final RDPQuery query;

	/**
	 * Stamps the document with the current time only when it has none, so an existing timestamp is
	 * never moved forward here.
	 */
	private void ensureTimestamp()
	{
		if( document.getTimestamp() == null )
			document.setTimestamp( DateTimeValue.now(), false );
	}

	/**
	 * Options controlling the level of rebuild required after an operation that modifies the context
	 */
	public final static class RebuildOptions
	{
		/// Internal flag, not queried by any option
		private final static int REBUILD_NONE = (1 << 0);
        /** Print date and print time fields are refreshed */
		public final static int REBUILD_PLANS = (1 << 1); 
        /** Formula fields, groups and selection formulas are taken from the report definition */
		public final static int REBUILD_FIELDS = (1 << 2);
		/** Parameter values are replaced with the values from the values provider */
		public final static int REBUILD_PARAMETERS = (1 << 3);
		/** The context changed, re-allocate an index for the context. */
		public final static int REBUILD_RESET_IDS = (1 << 4);
		/** Not accepted by the constructor */
		public final static int REBUILD_FORMULAS = (1 << 5);
		
		/**
		 * buildIfChanged uses PLANS_ONLY for timestamp-driven rebuilds: print date and print time
		 * are refreshed and everything else is copied from the old definitions.
		 */
		public final static RebuildOptions PLANS_ONLY = new RebuildOptions( REBUILD_PLANS );
		public final static RebuildOptions REBUILD_ALL = new RebuildOptions( REBUILD_PLANS | REBUILD_FIELDS );
		/** Rebuild parameters and reset the index */
        public final static RebuildOptions REBUILD_CONTEXT = new RebuildOptions( REBUILD_PARAMETERS | REBUILD_RESET_IDS );
		
		/**
		 * Bitwise OR of the REBUILD_ constants; each predicate below tests one bit.
		 */
		private final int flags;
	
		/**
		 * Construct a RebuildOptions set.
		 * @param flags A valid set of flags.
		 */
		private RebuildOptions( final int flags )
		{
			// The bound is the sum of bits 0 to 4, which is 31, so REBUILD_FORMULAS (32) is
			// refused on its own or in any combination; for example REBUILD_ALL is 2|4 = 6 and
			// REBUILD_CONTEXT is 8|16 = 24, both accepted.
			if( flags > (REBUILD_NONE|REBUILD_PLANS|REBUILD_FIELDS|REBUILD_PARAMETERS|REBUILD_RESET_IDS) )
				throw new IllegalArgumentException();
			this.flags = flags;
		}

		/** Does the rebuild refresh the print date and print time fields. */
		public boolean hasPlans()
		{
			// Each flag is a single positive bit, so a nonzero masked result is greater than zero.
			return (flags & REBUILD_PLANS) > 0;
		}

		/** Does the rebuild take formula fields, groups and selection formulas from the report definition. */
		public boolean reusesFields()
		{
			return (flags & REBUILD_FIELDS) > 0;
		}
		
		/** Does the rebuild replace the parameter values. */
		public boolean rebuildsParameters()
		{
			return (flags & REBUILD_PARAMETERS) > 0;
		}
		
		/** Does the rebuild reassign ProcessingContext indices. */
		public boolean resetsIds()
		{
			return (flags & REBUILD_RESET_IDS) > 0;
		}
		
		/** Any type of rebuild required. */
		public boolean isAnyRebuild()
		{
			// Every predefined set is nonzero, so this is true for each of them; only a zero flag
			// word makes rebuild and rebuildPlan return early.
			return flags != 0;
		}
	}
	
	
	
	
	/**
	 * Builds one ContextDefinition per instance: the add methods fill this instance's
	 * DPOMCollection and the definition is made from its contents, and each static factory creates
	 * a fresh instance for that reason.
	 */
	private static final class ContextBuilder
	{
		
		public static ContextDefinition create( final ProcessingContext processingContext, final ReportContext context, final ParameterValueMap valuesProvider, final IRecordProvider recordProvider ) throws CrystalException
		{
			// Uses the report context's index, which collectContexts has just assigned.
			return new ContextBuilder( processingContext, context, valuesProvider, recordProvider ).buildDefinition( context.getContextIndex() );
		}

		public static ContextDefinition recreate( final ContextDefinition definition, final ProcessingContext processingContext, final ParameterValueMap valuesProvider, final RebuildOptions options ) throws CrystalException
		{
			assert processingContext != null && options != null && definition != null && valuesProvider != null;
			final ReportContext context = processingContext.getReportContext();
			// The record provider is taken from the processing context, so value-grid handling
			// follows that context.
			return new ContextBuilder( processingContext, context, valuesProvider, processingContext.getRecordProvider() ).rebuildDefinitionWith( options, definition );
		}

		public static ContextDefinition createFromContext( final ProcessingContext processingContext ) throws CrystalException
		{
			return new ContextBuilder( processingContext ).buildDefinition( processingContext.getContextIndex() );
		}

		public static ContextDefinition rebuildDefinition( final ReportContext context, final ParameterValueMap valuesProvider, final RebuildOptions options, final ContextDefinition definition ) throws DataProcessingException
		{
			// Neither a processing context nor a record provider is supplied on this path; the
			// values provider comes from findValuesProvider and may be null.
			return new ContextBuilder( null, context, valuesProvider, null ).rebuildDefinitionWith( options, definition );
		}

		
		/**
		 * reportDefinition is read from the report context's document, so context must be non-null
		 * even when processingContext is null.
		 */
		private ContextBuilder( final ProcessingContext processingContext, final ReportContext context, final ParameterValueMap valuesProvider, final IRecordProvider recordProvider )
		{
			this.valuesProvider = valuesProvider;
			this.recordProvider = recordProvider;
			this.context = context;
			this.processingContext = processingContext;
			this.reportDefinition = context.getDocument().getReportDefinition();
		}
		
		/**
		 * Context, record provider and parameter values all come from the processing context.
		 */
		private ContextBuilder( final ProcessingContext processingContext )
		{
			this.context = processingContext.getReportContext();
			this.recordProvider = processingContext.getRecordProvider();
			this.processingContext = processingContext;
			this.valuesProvider = processingContext.getParameterValues();
			this.reportDefinition = context.getDocument().getReportDefinition();
		}


		private void addParameterFields() throws DataProcessingException
		{
			final IFieldManager fieldManager = reportDefinition.getFieldManager();
            {
                final int count = fieldManager.getParameterFieldCount();
                for( int i = 0; i < count; i++ )
                {
                    final ParameterFieldDefinition parameterDefinition = fieldManager.getParameterField(i);
                    // Every parameter must have a value. A single missing value, or no values
                    // provider at all, fails the whole definition.
                    final ParameterValues values = valuesProvider == null ? null : valuesProvider.getValues( parameterDefinition );
                    if( values == null || !values.hasValue() )
                        throw new DataProcessingException( "JRC00003161", null, DataEngineResources.getFactory(), "NoParameterValuesProvided" );
                    // Each parameter enters the collection carrying its current value, so the
                    // definition fixes the values used at run time.
                    final Field parameterField = parameterDefinition.withValue( values.getValue() );
                    collection.add( parameterField );
                }
            }
			{
				final int count = fieldManager.getSpecialVarFieldCount();
				for( int i = 0; i < count; i++ )
				{
					final SpecialVarFieldDefinition specialDefinition = fieldManager.getSpecialVarField(i);
					// Special fields are added only when enabled and referenced by the report.
					if( !specialDefinition.isEnabled() )
						continue;
					if( !reportDefinition.isUsed( specialDefinition ) )
						continue;
					// toConstantValueField supplies the field; the switch below may replace it
					// with a copy that keeps the field but carries another value.
					ConstantValueField field = specialDefinition.toConstantValueField();
					// Codes 4, 5 and 23 replace the definition's value with the processing
					// context's current date, current time and file name. All other codes, and all
					// codes when there is no processing context, keep the value from
					// toConstantValueField.
					if( processingContext != null )
					switch( specialDefinition.getType().getCode() )
					{
						case 4:
                            field = new ConstantValueField( field, processingContext.getCurrentDate() );
							break;
						case 5:
                            field = new ConstantValueField( field, processingContext.getCurrentTime() );
							break;
						case 23:
                            field = new ConstantValueField( field, StringValue.fromString( processingContext.getFileName() ) );
							break;
						default:
							break;
					}
					collection.add( field );
				}
			}
		}

		/**
		 * Only database fields the report definition marks as used are added, in field-manager
		 * order; addSqlExpressionFields follows the same rule for SQL expression fields.
		 */
		private void addDatabaseFields() throws DataProcessingException
		{
			final IFieldManager fieldManager = reportDefinition.getFieldManager();
			final int count = fieldManager.getDatabaseFieldCount();
			for( int i = 0; i < count; i++ )
			{
				final DatabaseFieldDefinition databaseDefinition = fieldManager.getDatabaseField(i);
				if( reportDefinition.isUsed( databaseDefinition ) )
				{
					final DatabaseField field = databaseDefinition.toDatabaseField();
					collection.add( field );
				}
			}
		}

		private void addSqlExpressionFields() throws DataProcessingException
		{
			final IFieldManager fieldManager = reportDefinition.getFieldManager();
			final int count = fieldManager.getSqlExpressionFieldCount();
			for( int i = 0; i < count; i++ )
			{
				final SQLExpressionFieldDefinition sqlExpressionDefinition = fieldManager.getSqlExpressionField(i);
				if( reportDefinition.isUsed( sqlExpressionDefinition ) )
				{
					final SQLExpressionField field = sqlExpressionDefinition.toSqlExpressionField();
					collection.add( field );
				}
			}
		}

		/**
		 * Formulas come from the context's formula source rather than the field manager and are
		 * added in the order makeFormulaListInEvaluationOrder returns; unused, template and
		 * unreferenced formulas are skipped.
		 */
		private void addFormulaFields() throws CrystalException
		{
			final List formulas = FormulaService.makeFormulaListInEvaluationOrder( context.getFormulaSource().getFormulas() );
			for( final Iterator it = formulas.iterator(); it.hasNext(); )
			{
				final FormulaFieldDefinition definition = (FormulaFieldDefinition)it.next();
				if( definition.isUnused() || definition.isTemplate() )
					continue;
				if( !reportDefinition.isUsed( definition ) )
					continue;
				final FormulaField field = definition.toFormulaField();
				collection.add( field );
			}
		}

		/**
		 * Groups follow the report definition's group area pairs; each takes its options resolved
		 * against the collection as filled so far, and its group number from the pair.
		 */
		private void addGroups() throws DataProcessingException
		{
			final Iterator iterator = ReportHelper.getGroupAreaPairs( reportDefinition ).iterator();
			while( iterator.hasNext() )
			{
				final AreaPair.GroupAreaPair pair = (AreaPair.GroupAreaPair)iterator.next();
				final GroupOptions groupOptions = pair.getGroupDefinition().toGroupOptions( collection );
				final Group group = new Group( groupOptions, pair.getGroupNumber() );
				collection.addGroup( group );
			}
		}

		/**
		 * Summaries with operation none, with no summarized field, or unused by the report are
		 * skipped; toSummaryField receives the collection holding the fields added earlier.
		 */
		private void addSummaries() throws DataProcessingException 
		{
			final IFieldManager fieldManager = reportDefinition.getFieldManager();
			final int count = fieldManager.getSummaryFieldCount();
			for( int i = 0; i < count; i++ )
			{
				final SummaryFieldDefinition summaryFieldDefinition = fieldManager.getSummaryField(i);

				if( summaryFieldDefinition.getOperation() == SummaryOperation.none )
				{
					continue;
				}
                if( summaryFieldDefinition.getField() == null )
                    continue;
				if( reportDefinition.isUsed( summaryFieldDefinition ) )
				{
					final SummaryField summary = summaryFieldDefinition.toSummaryField( collection );
					collection.add( summary );
				}
			}
		}

		/**
		 * Record sorts here and group sorts in addGroupSorts are both converted against the
		 * collection filled by the earlier steps, in the report definition's order.
		 */
		private void addSortOrders() throws DataProcessingException 
        {
			final int sortCount = reportDefinition.getSortCount();
			for( int i = 0; i < sortCount; i++ )
			{
				final Sort sort = reportDefinition.getSort(i).toSort( collection );
                collection.addSortOrder( sort );
			}
		}

		private void addGroupSorts() throws DataProcessingException 
		{
			final int groupSortCount = reportDefinition.getGroupSortCount();
			for( int i = 0; i < groupSortCount; i++ )
			{
				final Sort sort = reportDefinition.getGroupSort(i).toSort( collection );
                collection.addGroupSort( sort );
			}
		}

		/**
		 * Both special formulas are always set, with no used check.
		 */
		private void addSpecialFormulas() throws DataProcessingException 
        {
			final FormulaField primaryFormula = reportDefinition.getPrimaryFormula().toFormulaField();
            collection.setPrimaryFormula( primaryFormula );
			final FormulaField secondaryFormula = reportDefinition.getSecondaryFormula().toFormulaField();
            collection.setSecondaryFormula( secondaryFormula );
		}

		private void addValueGrids() throws CrystalException 
        {
			// Value grid receivers are not registered when a record provider is present
			if( recordProvider != null )
				return;
            // Every report object in every section is scanned; only cross-tabs and visualizations
            // register receivers.
            for( final Iterator it = reportDefinition.getSections().iterator(); it.hasNext(); )
            {
                final Section section = (Section)it.next();
                for( final ReportObject reportObject : section.getReportObjects() )
                {
                    if( reportObject instanceof CrossTabObject )
                    {
						final CrossTabObject cto = (CrossTabObject)reportObject;
                        addCrossTabFactory( cto );
                    }
                    else if( reportObject instanceof VisualizationObject )
                    {
                        addVisualizationFactory( (VisualizationObject)reportObject );
                    }
                }
            }
		}

		/**
		 * Starts from the report's context options; a record provider whose settings override them
		 * gets a copy built with the true flag, otherwise the report's object is returned
		 * unchanged.
		 */
		private ContextProcessingOptions buildProcessingOptions( final ReportOptions reportOptions ) throws CrystalException
		{
			ContextProcessingOptions cpo = reportOptions.getContextOptions();
			if( recordProvider != null )
			{
				if( recordProvider.getSettings().overridesContextOptions )
				{
					cpo = new ContextProcessingOptions( cpo, true );
				}
			}
			return cpo;
		}

		/**
		 * Database and SQL fields are always added; formulas, parameters and special fields,
		 * groups, summaries, sorts, group sorts, special formulas and value grids follow only when
		 * localize is true. Groups, summaries and sorts receive the collection, so they come after
		 * the fields. The receiver collection passed on is null if no value grid registered a
		 * factory, and the last argument is null because there is no earlier definition.
		 */
		private ContextDefinition buildDefinition( final int contextIndex ) throws CrystalException
		{
			final boolean localize = !ProcessingPlanBuilder.usesParentData( reportDefinition.getDocument() );
			addDatabaseFields();
			addSqlExpressionFields();
			if( localize )
			{
				addFormulaFields();
				addParameterFields();
				addGroups();
				addSummaries();
				addSortOrders();
				addGroupSorts();
				addSpecialFormulas();
				addValueGrids();
			}
			final ReportOptions reportOptions = reportDefinition.getReportOptions();
			return new ContextDefinition( contextIndex, collection.getConstantFields(), collection.getParameterFields(), collection.getDatabaseFields(), collection.getFormulaFields(), collection.getGroups(), collection.getSummaryFields(), collection.getSorts(), collection.getGroupSorts(), collection.getPrimaryFormula(), collection.getSecondaryFormula(), reportDefinition.getDocument().getDocumentSettings(), buildProcessingOptions(reportOptions), m_receiverFactoryCollection, null );
		}

		/**
		 * Fetched once and cached; the processing context's map is preferred and the report
		 * context's is used otherwise.
		 */
		private Map getReceiverFactories()
		{
			if( m_receiverFactories == null )
			{
				if( processingContext != null )
					m_receiverFactories = processingContext.getReceiverFactories();
				else
					m_receiverFactories = context.getReceiverFactories();
			}
			return m_receiverFactories;
		}

	    /**
	     * Created on first use, so a definition with no value-grid factories carries a null
	     * collection.
	     */
	    private void addReceiverFactory(int id, IDataReceiverFactory factory)
	    {
	      if(m_receiverFactoryCollection == null)
	        m_receiverFactoryCollection = new DataReceiverFactoryCollection();
	      m_receiverFactoryCollection.add(id, factory);
	    }

		/**
		 * Only cross-tabs with a totaller register; the factory is stored twice, by totaller id in
		 * this definition's collection and by object in the context's receiver map.
		 */
		private void addCrossTabFactory( final CrossTabObject crossTabObject ) throws TotallerException
		{
			if( crossTabObject.hasTotaller() )
			{
				final int id = crossTabObject.getCrossTab().getTotallerId();
                final CrossTabTotallerFactory factory = CrossTabTotallerFactory.GetDataReceiverFactory(crossTabObject);
                addReceiverFactory(id, factory);
		        getReceiverFactories().put(crossTabObject, factory);                
			}
		}
        
		/**
		 * Analysis grids register only when the object reports itself as an analysis; cross-tab
		 * grids delegate to their embedded cross-tab object, so its totaller check still applies;
		 * other grid types add nothing.
		 */
		private void addVisualizationFactory( final VisualizationObject visualizationObject ) throws TotallerException
		{
			final ValueGridType vgType = visualizationObject.getValueGridType();
			if( vgType == com.dranetor.reports.reportdefinition.ValueGridType.analysis )
			{
				if( !visualizationObject.isAnalysis() )
					return;
				final int id = visualizationObject.getCrossTab().getTotallerId();
				final AnalysisObjectTotallerFactory factory = AnalysisObjectTotallerFactory.GetDataReceiverFactory( visualizationObject );
                addReceiverFactory(id, factory);
                getReceiverFactories().put(visualizationObject, factory);
			}
			else if( vgType == com.dranetor.reports.reportdefinition.ValueGridType.crossTab )
			{
				final CrossTabValueGridDefinition crossTabValueGridDefinition = (CrossTabValueGridDefinition)visualizationObject.getValueGridDefinition();
				addCrossTabFactory( crossTabValueGridDefinition.getCrossTabObject() );
			}
		}

		/**
		 * Starts from copies of the old definition's constant, parameter and database fields, then
		 * each option replaces a part: hasPlans swaps in fresh print date and time,
		 * rebuildsParameters swaps in new parameter values, and reusesFields rereads formulas,
		 * groups and special formulas from the report definition instead of copying them.
		 * Summaries, sorts, group sorts, processing options and the receiver factory collection
		 * are always carried over.
		 */
		private ContextDefinition rebuildDefinitionWith( final RebuildOptions options, final ContextDefinition definition ) throws DataProcessingException
		{
			addConstantFields( definition.getConstantFields() );
			addConstantFields( definition.getParameterFields() );
			addConstantFields( definition.getDatabaseFields() );
			// With PLANS_ONLY only this option is set, so every later choice below takes the
			// copying branch.
			if( options.hasPlans() )
				addSpecialVarFields();
			// The copied parameters must already be in the collection, because addParameterValues
			// removes each before adding its new value; this step needs a non-null values
			// provider.
			if( options.rebuildsParameters() )
				addParameterValues();
			if( options.reusesFields() )
				addFormulaFieldList( definition.getFormulaFieldRefs() );
			else
				addConstantFields( definition.getFormulaFieldRefs() );
			if( options.reusesFields() )
				addGroups();
			else
				addGroupList( definition.getGroups() );
			addConstantFields( definition.getSummaryFields() );
			addSortList( definition.getSorts() );
			addGroupSortList( definition.getGroupSorts() );
			if( options.reusesFields() )
				addSpecialFormulas();
			else
				addFormulaFieldsFrom( definition );
			
			m_receiverFactoryCollection = definition.getReceiverFactoryCollection();
			
			// resetsIds allocates a fresh index from the query and stores it on the processing
			// context, so options with that flag require a processing context.
			int index = definition.getIndex();
			if( options.resetsIds() )
			{
				index = context.getQuery().allocateContextIndex();
				processingContext.setContextIndex( index );
			}

			// The old definition is passed as the last argument, where buildDefinition passes
			// null.
			return new ContextDefinition( index, collection.getConstantFields(), collection.getParameterFields(), collection.getDatabaseFields(), collection.getFormulaFields(), collection.getGroups(), collection.getSummaryFields(), collection.getSorts(), collection.getGroupSorts(), collection.getPrimaryFormula(), collection.getSecondaryFormula(), reportDefinition.getDocument().getDocumentSettings(), definition.getProcessingOptions(), m_receiverFactoryCollection, definition );
		}

		/**
		 * Adds each element as a Field whatever its kind; also used for the formula and summary
		 * lists.
		 */
		private void addConstantFields( final List list ) throws DataProcessingException
		{
			for( Iterator it = list.iterator(); it.hasNext(); )
			{
				final Field field = (Field)it.next();
				collection.add( field );
			}
		}

		private void addGroupList( final List list ) throws DataProcessingException
		{
			for( Iterator it = list.iterator(); it.hasNext(); )
			{
				final Group group = (Group)it.next();
				collection.addGroup( group );
			}
		}

		private void addSortList( final List list ) throws DataProcessingException
		{
			for( Iterator it = list.iterator(); it.hasNext(); )
			{
				final Sort sort = (Sort)it.next();
				collection.addSortOrder( sort );
			}
		}

		private void addGroupSortList( final List list ) throws DataProcessingException
		{
			for( Iterator it = list.iterator(); it.hasNext(); )
			{
				final Sort sort = (Sort)it.next();
				collection.addGroupSort( sort );
			}
		}

		private void addFormulaFieldsFrom( final ContextDefinition definition )
		{
			collection.setPrimaryFormula( (FormulaField)definition.getPrimaryFormula() );
			collection.setSecondaryFormula( (FormulaField)definition.getSecondaryFormula() );
		}

		/**
		 * Rereads each old formula by name from the current field manager, keeping the old list's
		 * order and membership; unlike addFormulaFields it applies no unused, template or used
		 * checks. A name with no current definition trips the assertion when assertions are
		 * enabled.
		 */
		private void addFormulaFieldList( final List list )
				throws DataProcessingException
		{
			final IFieldManager fieldManager = reportDefinition.getFieldManager();
			FormulaField ff = null;
			for( Iterator it = list.iterator(); it.hasNext(); )
			{
				final FormulaFieldBase ref = (FormulaFieldBase)it.next();
				final FormulaFieldDefinition definition = fieldManager.getFormulaFieldByName( ref.getFormulaName() );
				assert definition != null;
				ff = definition.toFormulaField();
				collection.add( ff );
			}
			
		}

		/**
		 * Only print date and print time are refreshed, and their values come from
		 * toConstantValueField alone, with none of the processing-context date or time used in
		 * addParameterFields. Each is removed before being added, so the copy taken from the old
		 * definition is not left beside the new one.
		 */
		private void addSpecialVarFields() throws DataProcessingException
		{
			final IFieldManager fieldManager = reportDefinition.getFieldManager();
			SpecialVarFieldDefinition definition = fieldManager.getSpecialVarFieldByType(SpecialVarFieldType.printDate);
			if( reportDefinition.isUsed( definition ) )
			{
				final ConstantValueField field = definition.toConstantValueField();
				collection.remove( field );
				collection.add( field );
			}
			definition = fieldManager.getSpecialVarFieldByType(SpecialVarFieldType.printTime);
			if( reportDefinition.isUsed( definition ) )
			{
				final ConstantValueField field = definition.toConstantValueField();
				collection.remove( field );
				collection.add( field );
			}
		}
		
		/**
		 * Every parameter must have a value, else JRC00003162; the removal key is the same
		 * parameter with a null value, and the re-added field carries the provider's value.
		 */
		private void addParameterValues() throws DataProcessingException
		{
			final IFieldManager fieldManager = reportDefinition.getFieldManager();
			final int count = fieldManager.getParameterFieldCount();
			for( int i = 0 ; i < count; i++ )
			{
				final ParameterFieldDefinition parameterDefinition = fieldManager.getParameterField(i);			
				final ParameterValues values = valuesProvider.getValues( parameterDefinition );
                if( !values.hasValue() )
                    throw new DataProcessingException( "JRC00003162", null, DataEngineResources.getFactory(), "NoParameterValuesProvided" );
				// Remove _then_ add value 
                collection.remove( parameterDefinition.withValue( null ) );
                Field parameterField;
                parameterField = parameterDefinition.withValue( values.getValue() );
                collection.add( parameterField );
            }
		}
		
		private final ReportContext context;
		private final IReportDefinition reportDefinition;
		private final ProcessingContext processingContext;
		private final ParameterValueMap valuesProvider;
		private final IRecordProvider recordProvider;
		
		/**
		 * Accumulates every field, group, sort and special formula of the one definition this
		 * builder makes.
		 */
		private final DPOMCollection collection = new DPOMCollection();
		/**
		 * Lazily filled by getReceiverFactories; the cached map is shared with the processing or
		 * report context it came from.
		 */
		private Map m_receiverFactories = null;
        /**
         * Set by addReceiverFactory in buildDefinition, or taken whole from the old definition in
         * rebuildDefinitionWith.
         */
        private DataReceiverFactoryCollection m_receiverFactoryCollection = null;
	}
	
}
