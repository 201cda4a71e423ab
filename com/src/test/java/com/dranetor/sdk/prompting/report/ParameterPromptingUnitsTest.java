/*
 * Turns three parameter instances into prompting units with Util.createParameterPromptingUnits,
 * round-trips them through XML, answers them, and turns the answers back into parameter values
 * with Util.resolveParameterPromptingUnits. The Region parameter gets its own unit with its prompt
 * group reference. The two boolean parameters of group 1 share one unit, whose prompt lists both
 * as picks and holds the names whose value is "true". The answers carry the units' user data back
 * before resolving.
 */
package com.dranetor.sdk.prompting.report;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.sdk.prompting.DiscreteValue;
import com.dranetor.sdk.prompting.IDiscreteValue;
import com.dranetor.sdk.prompting.IPrompt;
import com.dranetor.sdk.prompting.IPromptGroup;
import com.dranetor.sdk.prompting.IPromptingUnit;
import com.dranetor.sdk.prompting.IPromptingUnits;
import com.dranetor.sdk.prompting.IValues;
import com.dranetor.sdk.prompting.ParameterValueType;
import com.dranetor.sdk.prompting.PromptingResolveUnit;
import com.dranetor.sdk.prompting.PromptingUnitPromptConstraint;
import com.dranetor.sdk.prompting.PromptingUnitPromptConstraints;
import com.dranetor.sdk.prompting.PromptingResolveUnits;
import com.dranetor.sdk.prompting.Values;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** A report's parameters become prompting units, and the answered units become parameter values. */
class ParameterPromptingUnitsTest
{
    private static IValues values(String... strings)
    {
        IValues values = new Values();
        for (String s : strings)
            values.add(new DiscreteValue(s));
        return values;
    }

    private static List<String> strings(IValues values)
    {
        List<String> list = new ArrayList<String>();
        // Every value is read as a discrete value and turned into its string.
        for (Object value : values)
            list.add(((IDiscreteValue) value).getValue());
        return list;
    }

    /**
     * The setup is shared by plain and boolean instances; each gets a string definition and one
     * value.
     */
    private static ParameterInstance instance(ParameterInstance instance, String name, String pgRef, String value)
    {
        Parameter parameter = new Parameter();
        parameter.setName(name);
        parameter.setValueType(ParameterValueType.string);
        parameter.setPromptGroupReference(pgRef);
        instance.setDefinition(parameter);
        instance.setValues(values(value));
        return instance;
    }

    /** A boolean parameter's current value reaches its group through its prompt constraint. */
    private static BooleanParameterInstance flag(String name, String value)
    {
        // Flags have no prompt group reference; group number 1 puts both in the same boolean
        // group.
        BooleanParameterInstance flag = (BooleanParameterInstance) instance(new BooleanParameterInstance(), name, null, value);
        flag.setGroupNumber(1);
        PromptingUnitPromptConstraint constraint = new PromptingUnitPromptConstraint();
        constraint.setPromptName(name);
        constraint.setCurrentValues(values(value));
        flag.setConstraints(new PromptingUnitPromptConstraints());
        flag.getConstraints().add(constraint);
        return flag;
    }

    @Test
    void parametersBecomeUnitsAndBack() throws Exception
    {
        ParameterInstances instances = new ParameterInstances();
        instances.add(instance(new ParameterInstance(), "Region", "pg1", "East"));
        instances.add(flag("ShowA", "true"));
        instances.add(flag("ShowB", "false"));

        // the units travel to the prompting server as XML
        IPromptingUnits units = (IPromptingUnits) Util.createObject(Util.saveObject((com.dranetor.xml.serialization.IXMLSerializable) Util.createParameterPromptingUnits(instances)));
        // Three instances give two units, because both flags fall into one boolean unit.
        assertEquals(2, units.size());
        assertEquals("pg1", units.get(0).getPromptGroupRef());
        IPromptingUnit booleanGroup = units.get(1);
        assertEquals("Boolean Group 1", booleanGroup.getName());
        IPrompt flags = booleanGroup.getPromptGroup().getPrompts().get(0);
        assertEquals(2, flags.getPickList().getRowCount());
        // The pick list has a row for each flag, while the values hold only ShowA, the flag whose
        // value is "true".
        assertEquals(List.of("ShowA"), strings(flags.getValues()));

        // the server answers: Region = West, and only ShowB is chosen
        PromptingResolveUnits answers = new PromptingResolveUnits();
        // The units' user data is copied onto the answers before resolving.
        answers.setUserData(units.getUserData());
        // The Region answer comes from a newly made static prompt group with the value West.
        IPromptGroup regionGroup = Util.createStaticPromptGroup("Region", null, null, ParameterValueType.string);
        regionGroup.getPrompts().get(0).setValues(values("West"));
        answers.add(resolveUnit("Region", "pg1", regionGroup));
        // Choosing only ShowB sets it to true and ShowA to false.
        flags.setValues(values("ShowB"));
        answers.add(resolveUnit(booleanGroup.getName(), null, booleanGroup.getPromptGroup()));

        // The resolved instances keep their original order: Region gets West, ShowA gets false,
        // and ShowB gets true.
        ParameterInstances resolved = Util.resolveParameterPromptingUnits(answers);
        assertEquals(List.of("West"), strings(resolved.get(0).getValues()));
        assertEquals(List.of("false"), strings(resolved.get(1).getValues()));
        assertEquals(List.of("true"), strings(resolved.get(2).getValues()));
    }

    /**
     * Sets the name, the prompt group reference, which is null for the boolean unit, and the
     * answered group.
     */
    private static PromptingResolveUnit resolveUnit(String name, String pgRef, IPromptGroup group)
    {
        PromptingResolveUnit unit = new PromptingResolveUnit();
        unit.setName(name);
        unit.setPromptGroupRef(pgRef);
        unit.setPromptGroup(group);
        return unit;
    }
}
