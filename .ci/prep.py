#!/usr/bin/env python3
"""Prepares the Maven build of this Android app; run before `mvn` (the README's command does).

Maven puts no AAR on a class path, and the AndroidX POMs name their sibling AARs as plain jars
(or with <type>aar</type>). So this script
1. drops <type>aar</type> from the POMs in the local repository, so that every library is a jar dependency;
2. reads the dependency tree, fetches the AAR of each library packaged as one, and places its
   classes.jar as that artifact's jar in the local repository (an empty jar where the AAR holds only metadata);
3. lays the build's sources in target/sources: src/main/java less the files named in build-excludes.txt, and stubs/;
4. runs Debian's aapt over src/main/res and the AARs' res/, which writes com.zentelix.android.R, the R classes of
   the library packages, and target/resources.ap_, the resource package Robolectric loads.
"""
import fnmatch, os, re, shutil, subprocess, sys, zipfile
from pathlib import Path

ROOT = Path(__file__).resolve().parent.parent
TARGET = ROOT / "target"
REPO = Path(os.environ.get("MAVEN_REPO", Path.home() / ".m2" / "repository"))
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
COORD = re.compile(r"([\w.\-]+):([\w.\-]+):(jar|aar|pom):([\w.\-]+):(compile|runtime|provided|test|system)")


def mvn(*args, pom=ROOT / "pom.xml", check=True):
    cmd = ["mvn", "-B", "-q", "-f", str(pom), *args]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if check and p.returncode:
        sys.exit(p.stdout + p.stderr + "\nfailed: " + " ".join(cmd))
    return p


def strip_aar_types():
    changed = 0
    for pom in REPO.rglob("*.pom"):
        text = pom.read_text(errors="replace")
        if "<type>aar</type>" in text:
            pom.write_text(text.replace("<type>aar</type>", ""))
            changed += 1
    return changed


def artifact_dir(g, a, v):
    return REPO / g.replace(".", "/") / a / v


def tree():
    out = TARGET / "deps.txt"
    for _ in range(5):
        p = mvn("dependency:tree", "-DoutputFile=" + str(out), check=False)
        if p.returncode == 0:
            break
        if not strip_aar_types():
            sys.exit(p.stdout + p.stderr)
    seen = {}
    for m in COORD.finditer(out.read_text()):
        seen[(m[1], m[2], m[4])] = m[5]
    return seen


def is_aar(g, a, v):
    pom = artifact_dir(g, a, v) / f"{a}-{v}.pom"
    return pom.exists() and "<packaging>aar</packaging>" in pom.read_text(errors="replace")


def mark_local(g, a, v):
    """Records the jar as installed locally, so that Maven does not ask the registry for it."""
    d = artifact_dir(g, a, v)
    tracking = d / "_remote.repositories"
    line = f"{a}-{v}.jar>="
    lines = tracking.read_text().splitlines() if tracking.exists() else []
    if line not in lines:
        tracking.write_text("\n".join(lines + [line]) + "\n")


def fetch_aars(coords):
    """Downloads the AARs in one Maven run; returns those the registry has no AAR for."""
    missing = []
    todo = list(coords)
    while todo:
        deps = "".join(
            f"<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>aar</type>"
            "<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
            for g, a, v in todo)
        pom = TARGET / "aar-fetch" / "pom.xml"
        pom.parent.mkdir(parents=True, exist_ok=True)
        pom.write_text(f"""<project><modelVersion>4.0.0</modelVersion><groupId>fetch</groupId><artifactId>aars</artifactId>
<version>1</version><dependencies>{deps}</dependencies></project>""")
        p = mvn("dependency:resolve", pom=pom, check=False)
        if p.returncode == 0:
            break
        gone = {(g, a, v) for g, a, v in todo if f"{g}:{a}:aar:{v}" in p.stdout + p.stderr}
        if not gone:
            sys.exit(p.stdout + p.stderr)
        missing += gone
        todo = [c for c in todo if c not in gone]
    return missing


def empty_jar(path):
    with zipfile.ZipFile(path, "w") as z:
        z.writestr("META-INF/MANIFEST.MF", "Manifest-Version: 1.0\n")


def install_aars(deps):
    """Makes each AAR-packaged artifact's jar hold the AAR's classes (the registry may serve an empty jar beside it)."""
    aars = [c for c in deps if is_aar(*c)]
    for g, a, v in fetch_aars([c for c in aars if not (artifact_dir(*c) / f"{c[1]}-{c[2]}.aar").exists()]):
        empty_jar(artifact_dir(g, a, v) / f"{a}-{v}.jar")
    for g, a, v in aars:
        d = artifact_dir(g, a, v)
        jar = d / f"{a}-{v}.jar"
        if (d / f"{a}-{v}.aar").exists():
            with zipfile.ZipFile(d / f"{a}-{v}.aar") as z:
                classes = z.read("classes.jar") if "classes.jar" in z.namelist() else None
            if classes is None:
                if not jar.exists():
                    empty_jar(jar)
            elif not jar.exists() or jar.stat().st_size != len(classes):
                jar.write_bytes(classes)
        mark_local(g, a, v)
    return aars


def aar_resources(aars):
    """Extracts each AAR's res/ into target/aar-res; returns the res folders and the library packages."""
    base = TARGET / "aar-res"
    shutil.rmtree(base, ignore_errors=True)
    dirs, packages = [], []
    for g, a, v in sorted(aars):
        aar = artifact_dir(g, a, v) / f"{a}-{v}.aar"
        if not aar.exists():
            continue
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode() if "AndroidManifest.xml" in z.namelist() else ""
            m = re.search(r'package="([^"]+)"', manifest)
            if m and m[1] not in packages:
                packages.append(m[1])
            res = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
            if not res:
                continue
            out = base / f"{g}_{a}"
            for n in res:
                (out / n).parent.mkdir(parents=True, exist_ok=True)
                data = z.read(n)
                # Debian's aapt links against an older framework, which has no android:lStar
                if n.endswith(".xml"):
                    data = old_aapt(data)
                (out / n).write_bytes(data)
            dirs.append(out / "res")
    return dirs, packages


def old_aapt(xml):
    """Rewrites what Debian's aapt, which links against an older framework, can't read."""
    xml = re.sub(rb'\s*android:lStar="[^"]*"', b"", xml)
    # androidx.core still reads R.styleable.ColorStateListItem_android_lStar (every colour state list
    # inflates through it): a local attribute of that field's name holds the index, and nothing sets it
    xml = re.sub(rb'<attr name="android:lStar"\s*/>', b'<attr format="float" name="android_lStar"/>', xml)
    xml = re.sub(rb'<id name="([^"]+)"\s*/>', rb'<item type="id" name="\1"/>', xml)
    xml = re.sub(rb'"@id/', b'"@+id/', xml)
    return re.sub(rb'<attr format="[^"]*" name="(android:[^"]+)"', rb'<attr name="\1"', xml)


def lay_sources():
    """target/sources: links to every source file of the build."""
    out = TARGET / "sources"
    shutil.rmtree(out, ignore_errors=True)
    rules = []
    listing = ROOT / "build-excludes.txt"
    for line in listing.read_text().splitlines() if listing.exists() else []:
        line = line.split("#")[0].strip()
        if line:
            rules.append((line.startswith("!"), line.lstrip("!")))

    def excluded(rel):
        out = False
        for keep, pattern in rules:
            if fnmatch.fnmatchcase(rel, pattern):
                out = not keep
        return out

    roots = [ROOT / "src/main/java", ROOT / "stubs/java"]
    for root in roots:
        for f in root.rglob("*") if root.exists() else []:
            if f.suffix not in (".kt", ".java"):
                continue
            rel = f.relative_to(root).as_posix()
            if root.name == "java" and root.parent.name == "main" and excluded(rel):
                continue
            dest = out / root.relative_to(ROOT).as_posix().replace("/", "_") / rel
            dest.parent.mkdir(parents=True, exist_ok=True)
            dest.symlink_to(f)


def aapt(res_dirs, packages):
    gen = TARGET / "generated-r"
    shutil.rmtree(gen, ignore_errors=True)
    gen.mkdir(parents=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", str(ROOT / "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-J", str(gen), "-F", str(TARGET / "resources.ap_")]
    if packages:
        cmd += ["--extra-packages", ":".join(p for p in packages if p != "com.zentelix.android")]
    for d in [ROOT / "src/main/res"] + res_dirs:
        if d.exists():
            cmd += ["-S", str(d)]
    if (ROOT / "src/main/assets").exists():
        cmd += ["-A", str(ROOT / "src/main/assets")]
    p = subprocess.run(cmd, capture_output=True, text=True)
    if p.returncode:
        sys.exit(p.stdout + p.stderr + "\naapt failed")
    # R.java files go in with the sources
    shutil.copytree(gen, TARGET / "sources" / "generated-r")
    config = TARGET / "test-config" / "com/android/tools/test_config.properties"
    config.parent.mkdir(parents=True, exist_ok=True)
    config.write_text(f"android_merged_manifest={ROOT / 'src/main/AndroidManifest.xml'}\n"
                      f"android_resource_apk={TARGET / 'resources.ap_'}\n"
                      "android_custom_package=com.zentelix.android\n")


def main():
    TARGET.mkdir(exist_ok=True)
    strip_aar_types()
    deps = tree()
    aars = install_aars(list(deps))
    res_dirs, packages = aar_resources(aars)
    lay_sources()
    aapt(res_dirs, packages)


if __name__ == "__main__":
    main()
