#!/usr/bin/env python3
"""Resource step of the Maven build (generate-sources), run from the project root.

1. Unpacks every resolved AAR (target/aars.txt): classes.jar and libs/*.jar into target/classes (test
   scope: target/test-classes), res/ into target/aar-res with the few rewrites Debian's aapt v1 needs.
2. Runs aapt over the app's res folders and the AARs' res: R.java for com.fensanix, copied to each module
   package and to each library package whose classes use R; resources.ap_ for Robolectric. A generated
   public.xml keeps the ids of the R classes that the sources hold.
3. Writes a view binding class for each app layout, in the package of its res folder.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where the resources are.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile
import xml.etree.ElementTree as ET

TARGET = "target"
FRAMEWORK_RES = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = "src/main/AndroidManifest.xml"
ASSETS = "src/main/assets"
# res folder -> the package of its R class and of its layouts' bindings
APP_RES = [("src/main/res", "com.fensanix")] + [
    ("src/main/res-" + module, "com.fensanix." + module)
    for module in ("framework", "moose", "events", "puffin", "notifications")]
ANDROID = "{http://schemas.android.com/apk/res/android}"
GEN_R = os.path.join(TARGET, "generated-sources", "r")
GEN_BINDING = os.path.join(TARGET, "generated-sources", "viewbinding")


def run(*cmd):
    subprocess.run(cmd, check=True)


def fresh(path):
    shutil.rmtree(path, ignore_errors=True)
    os.makedirs(path)
    return path


def aars():
    """(name, scope, path) of every resolved AAR."""
    for line in open(os.path.join(TARGET, "aars.txt")):
        parts = line.strip().split(":")
        if len(parts) >= 6 and parts[2] == "aar":
            yield parts[1] + "-" + parts[3], parts[4], ":".join(parts[5:]).split(" ")[0]


def fix_aar_res(res):
    """Rewrites what aapt v1 rejects in library resources."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            new = re.sub(r"<id name=\"([^\"]+)\"\s*/>", r'<item type="id" name="\1"/>', text)
            new = re.sub(r"<attr ([^>]*?)format=\"[^\"]*\"\s*([^>]*name=\"android:)", r"<attr \1\2", new)
            new = re.sub(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", new)
        else:
            new = re.sub(r"\"@id/", "\"@+id/", text)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    classes, test_classes = fresh(os.path.join(TARGET, "classes")), fresh(os.path.join(TARGET, "test-classes"))
    res_root = fresh(os.path.join(TARGET, "aar-res"))
    packages, res_dirs = {}, []
    for name, scope, path in aars():
        out = test_classes if scope == "test" else classes
        with zipfile.ZipFile(path) as aar:
            package = re.search(rb'package="([^"]+)"', aar.read("AndroidManifest.xml")).group(1).decode()
            jars = [n for n in aar.namelist() if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n)]
            uses_r = False
            for jar in jars:
                with zipfile.ZipFile(aar.open(jar)) as classes_jar:
                    for entry in classes_jar.namelist():
                        if entry.endswith(".kotlin_module") or entry.endswith(".class") and not entry.startswith("META-INF/"):
                            data = classes_jar.read(entry)
                            uses_r = uses_r or (package.replace(".", "/") + "/R$").encode() in data
                            target = os.path.join(out, entry)
                            os.makedirs(os.path.dirname(target), exist_ok=True)
                            open(target, "wb").write(data)
            res = [n for n in aar.namelist() if n.startswith("res/") and not n.endswith("/")]
            if res and scope != "test":
                folder = os.path.join(res_root, name)
                for entry in res:
                    aar.extract(entry, folder)
                fix_aar_res(os.path.join(folder, "res"))
                res_dirs.append(os.path.join(folder, "res"))
            if uses_r and scope != "test":
                packages[package] = True
    return list(packages), res_dirs


def hand_written_r():
    """(package, type, name, id) of every resource in the R classes that the sources hold."""
    found = []
    for path in glob.glob("src/main/java/**/R.java", recursive=True):
        text = open(path, encoding="utf-8").read()
        package = re.search(r"^package ([\w.]+);", text, re.M).group(1)
        for block in re.finditer(r"static final class (\w+) \{(.*?)\n    \}", text, re.S):
            for name, value in re.findall(r"int (\w+) = (0x[0-9a-fA-F]+|\d+);", block.group(2)):
                found.append((package, block.group(1), name, int(value, 0)))
    return found


def aapt(res_dirs, r_dir, apk=None):
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors", "-M", MANIFEST,
           "-I", FRAMEWORK_RES, "-J", fresh(r_dir)]
    for res in res_dirs:
        cmd += ["-S", res]
    if apk:
        cmd += ["-F", apk] + (["-A", ASSETS] if os.path.isdir(ASSETS) else [])
    run(*cmd)
    return open(os.path.join(r_dir, "com", "fensanix", "R.java"), encoding="utf-8").read()


def public_xml(r_java, res_dirs):
    """Pins the hand-written R ids, for the resources that exist (aapt v1 cannot pin attrs)."""
    styles = {}  # R's field name -> the style's own name, which may hold dots
    for res in res_dirs:
        for path in glob.glob(os.path.join(res, "values*", "*.xml")):
            for style in re.findall(r"<style\s+name=\"([^\"]+)\"", open(path, encoding="utf-8").read()):
                styles[style.replace(".", "_")] = style
    defined = set()
    for block in re.finditer(r"class (\w+) \{(.*?)\n    \}", r_java, re.S):
        defined.update((block.group(1), name) for name in re.findall(r"int (\w+)=", block.group(2)))
    lines, seen = [], set()
    for package, kind, name, value in hand_written_r():
        if kind not in ("attr", "styleable") and (kind, name) in defined and (kind, name) not in seen:
            seen.add((kind, name))
            if kind == "id":
                lines.append('    <item type="id" name="%s"/>' % name)
            lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (kind, styles.get(name, name) if kind == "style" else name, value))
    folder = fresh(os.path.join(TARGET, "public-res", "values"))
    with open(os.path.join(folder, "public.xml"), "w", encoding="utf-8") as out:
        out.write("<resources>\n%s\n</resources>\n" % "\n".join(lines))
    return os.path.dirname(folder)


def write_r(r_java, packages):
    """com.fensanix's R for every package that needs one, compiled straight into target/classes."""
    own = {package for package, _, _, _ in hand_written_r()}
    sources = [os.path.join(GEN_R, "com", "fensanix", "R.java")]
    for package in packages:
        if package in own or package == "com.fensanix":
            continue
        path = os.path.join(GEN_R, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        open(path, "w", encoding="utf-8").write(r_java.replace("package com.fensanix;", "package %s;" % package, 1))
        sources.append(path)
    run("javac", "-nowarn", "-d", os.path.join(TARGET, "classes"), *sources)


# ---- view bindings ----

VIEW_PACKAGES = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                 "TextureView": "android.view", "WebView": "android.webkit"}


def camel(name, upper=False):
    words = [w for w in name.split("_") if w]
    text = "".join(w[:1].upper() + w[1:] for w in words)
    return text if upper else text[:1].lower() + text[1:]


def view_class(tag):
    return tag if "." in tag else VIEW_PACKAGES.get(tag, "android.widget") + "." + tag


def resource_name(ref):
    return ref.split("/", 1)[1] if ref and "/" in ref else None


def layouts():
    """layout name -> (package, path) for every app layout."""
    found = {}
    for res, package in APP_RES:
        for path in glob.glob(os.path.join(res, "layout", "*.xml")):
            found[os.path.splitext(os.path.basename(path))[0]] = (package, path)
    return found


def binding_fields(root, all_layouts):
    """(field, type, id, include binding) of every view with an id, the root included."""
    fields = []

    def visit(element, is_root):
        view_id = resource_name(element.get(ANDROID + "id"))
        if element.tag == "include":
            included = resource_name(element.get("layout"))
            if view_id and included in all_layouts:
                package = all_layouts[included][0]
                fields.append((camel(view_id), "%s.databinding.%sBinding" % (package, camel(included, True)), view_id, True))
            return
        if view_id and element.tag not in ("fragment", "merge", "requestFocus"):
            fields.append((camel(view_id), view_class(element.tag), view_id, False))
        for child in element:
            visit(child, False)

    visit(root, True)
    return sorted(fields, key=lambda field: field[0])


def binding_source(package, layout, root, fields):
    name = camel(layout, True) + "Binding"
    root_type = view_class(root.tag)
    root_id = resource_name(root.get(ANDROID + "id"))
    lines = ["package %s.databinding;" % package, "",
             "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;",
             "import androidx.annotation.NonNull;", "import androidx.annotation.Nullable;",
             "import androidx.viewbinding.ViewBinding;", "import androidx.viewbinding.ViewBindings;",
             "import %s.R;" % package, "",
             "/** Generated from layout %s by build/resources.py. */" % layout,
             "public final class %s implements ViewBinding {" % name,
             "  @NonNull", "  private final %s rootView;" % root_type, ""]
    for field, kind, _, _ in fields:
        lines += ["  @NonNull", "  public final %s %s;" % (kind, field), ""]
    params = ", ".join(["@NonNull %s rootView" % root_type] + ["@NonNull %s %s" % (k, f) for f, k, _, _ in fields])
    lines += ["  private %s(%s) {" % (name, params), "    this.rootView = rootView;"]
    lines += ["    this.%s = %s;" % (f, f) for f, _, _, _ in fields]
    lines += ["  }", "", "  @Override", "  @NonNull", "  public %s getRoot() {" % root_type, "    return rootView;", "  }", "",
              "  @NonNull", "  public static %s inflate(@NonNull LayoutInflater inflater) {" % name,
              "    return inflate(inflater, null, false);", "  }", "",
              "  @NonNull",
              "  public static %s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {" % name,
              "    View root = inflater.inflate(R.layout.%s, parent, false);" % layout,
              "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }", "",
              "  @NonNull", "  public static %s bind(@NonNull View rootView) {" % name]
    args = []
    body = []
    for field, kind, view_id, include in fields:
        if view_id == root_id and not include:
            body += ["      %s %s = (%s) rootView;" % (kind, field, kind)]
            args.append(field)
            continue
        body += ["      id = R.id.%s;" % view_id,
                 "      %s %s = ViewBindings.findChildViewById(rootView, id);" % ("View" if include else kind, field),
                 "      if (%s == null) {" % field, "        break missingId;", "      }"]
        if include:
            body.append("      %s %s_binding = %s.bind(%s);" % (kind, field, kind, field))
            args.append(field + "_binding")
        else:
            args.append(field)
        body.append("")
    if any(view_id != root_id or include for _, _, view_id, include in fields):
        lines += ["    int id;", "    missingId: {"] + body
        lines += ["      return new %s(%s);" % (name, ", ".join(["(%s) rootView" % root_type] + args)), "    }",
                  "    String missingId = rootView.getResources().getResourceName(id);",
                  "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));"]
    else:
        lines += ["    if (rootView == null) {", "      throw new NullPointerException(\"rootView\");", "    }"] + body
        lines += ["    return new %s(%s);" % (name, ", ".join(["(%s) rootView" % root_type] + args))]
    lines += ["  }", "}", ""]
    return name, "\n".join(lines)


def write_bindings():
    fresh(GEN_BINDING)
    all_layouts = layouts()
    for layout, (package, path) in sorted(all_layouts.items()):
        root = ET.parse(path).getroot()
        name, source = binding_source(package, layout, root, binding_fields(root, all_layouts))
        relative = os.path.join(*package.split("."), "databinding", name + ".java")
        if os.path.exists(os.path.join("src/main/java", relative)):
            continue  # shipped by the first commit
        out = os.path.join(GEN_BINDING, relative)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, "w", encoding="utf-8").write(source)


def main():
    packages, aar_res = unpack_aars()
    app_res = [res for res, _ in APP_RES if os.path.isdir(res)]
    res_dirs = app_res + aar_res
    first = aapt(res_dirs, os.path.join(TARGET, "r-first"))
    apk = os.path.join(TARGET, "resources.ap_")
    r_java = aapt([public_xml(first, res_dirs)] + res_dirs, GEN_R, apk)
    write_r(r_java, packages + [package for _, package in APP_RES])
    write_bindings()
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write("android_merged_manifest=%s\n" % os.path.abspath(MANIFEST))
        out.write("android_merged_assets=%s\n" % os.path.abspath(ASSETS))
        out.write("android_resource_apk=%s\n" % os.path.abspath(apk))
        out.write("android_custom_package=com.fensanix\n")


if __name__ == "__main__":
    main()
